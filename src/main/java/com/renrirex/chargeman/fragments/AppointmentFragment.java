/*
 * Shows one charging appointment as a card and sends the user's stake commands to the server.
 * setAppointment parses the appointment's appButton and appTip into button texts, then sets the
 * title, buttons, step indicator and panels for its FullOrderStatus. A click goes through
 * ClickListener, which stores the chosen command in the field commandType and opens tipDialog.
 * Confirming there fills number and numberType and calls chargeAction, and StakeCommandCallBack
 * handles the reply using that same field. The host activity, cast to AppointmentListener in
 * onAttach, receives cancel, payment, switch and share events. setAppointment writes to views, so
 * it must run after onCreateView has called init.
 */
package com.renrirex.chargeman.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.AppointmentAction;
import com.renrirex.chargeman.interfaces.AppointmentListener;
import com.renrirex.chargeman.rest.api.GetStakeCommandRestClient;
import com.renrirex.chargeman.view.SlideSwitch;
import com.renrirex.charmam.utils.ComUtility;
import com.renrirex.charmam.utils.MapUtil;
import com.renrirex.charmam.utils.Tools;
import com.renrirex.imap.rest.client.RestApp;
import com.renrirex.imap.rest.client.RestCallback;
import com.renrirex.isv.chargeman.app.domain.StakeCommandInput;
import com.renrirex.isv.chargeman.app.domain.StakeCommandResultBean;

public class AppointmentFragment extends Fragment implements AppointmentAction 
{
	private static final String TAG = null;
	
	private TextView title;
	private TextView content;
	private TextView content_time;
	private LinearLayout title_layout;
	private LinearLayout all_layout;
	private ImageView image_step;//步骤图片
	
	private TextView step_finish1;//完成
	private TextView step_appoint;//预约
	private TextView step_start;//出发
	private TextView step_charging;//充电
	private TextView step_payment;//支付
	
	private LinearLayout bottom_layout;
	private LinearLayout charging_layout;
	private LinearLayout pay_layout;
	private LinearLayout bank_layout;
	private LinearLayout car_image_layout;
	private ImageView alipay_check;
	private ImageView car_iamge;
	/**
	 * Read only by visiblBottomLayoutAction; it starts true, so that call hides bottom_layout.
	 */
	private boolean flagVisible = true;
	
	private View middle_line1;
	private View middle_line2;
	private LinearLayout alipay_layout;
	private LinearLayout more_layout;//更多
	private LinearLayout share_layout; //分享布局
	private TextView cancle_text;
	private TextView payHour;//支付时间
	private TextView payYuan;//支付金额
	private Button arriveing;//我到了
	private Button start_charge;//开始充电
	private Button end_charge;//结束充电
	private Button btn_payment;//支付
	private Button pay_finish;//支付完成
	private Button btn_pay_jiekou;
	private ImageButton point;
	private LinearLayout share_button; //分享
	
	private AppointmentListener listener;
	private SlideSwitch switch_btn_m;//充电按钮控制
	/**
	 * Saved coordinates read from the "userinfo" preferences in onActivityCreated, default 0;
	 * MyLocationListenner measures the current position against this point.
	 */
	private int mlat;
	private int mlog;
	private String stationSeq;
	private String stakeSeq;

	private String orderSeq;
	private String realStartTime;
	/**
	 * Copied from the appointment in setAppointment; -1 until then. With actionStatus 0 it picks
	 * both the appButton cut positions and the title text.
	 */
	private int reseve = -1;
	/**
	 * Set only in the ChargeStopped case of setAppointment and passed to the switch callbacks, so
	 * before that it is 0.
	 */
	private float amount;
	private RestApp app;
	/**
	 * numberType and number are filled in tipDialog's confirm handler just before chargeAction
	 * reads them into the command input.
	 */
	private int numberType = 0;
	/**
	 * Last command chosen by a click: 1 for 我到了, 2 start charging, 3 end charging, 4 payment.
	 * StakeCommandCallBack and MyLocationListenner both read this field rather than a parameter.
	 */
	private int commandType = -1;
	private String number;
	/**
	 * Handed to GetStakeCommandRestClient along with the RestApp for each command request.
	 */
	private Handler handle = new Handler();
	/**
	 * The parsed button texts are fields, so any branch of setAppointment that does not assign
	 * them leaves the values from the previous call.
	 */
	private String tipButton = null;
	private String tipCancel = null;
	private String tipInfo = null;
	private String titleInfo = null;
	
	/**
	 * Stopped by MyLocationListenner when the user is too far from the saved point.
	 */
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	private String appButton;//按钮
	private String appTip;//提示语文本
	/**
	 * Set in onActivityCreated; the arriveing click writes to it, so that click must come after
	 * onActivityCreated.
	 */
	private SharedPreferences sp;
	
	/**
	 * The appointment last passed to setAppointment; the click handlers, dialogs and share text
	 * read it without a null check.
	 */
	private AppointmentAction.Appointment appointment = null;

	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		
		// The host activity must implement AppointmentListener, otherwise this cast throws
		// ClassCastException during attach.
		listener = (AppointmentListener) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.fragment_appointment, container, false);
		// chargeAction later passes this RestApp to the REST client, so the application object
		// must be a RestApp.
		app = (RestApp) getActivity().getApplication();
		init(rootView);
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		// Both the saved coordinates and the token in chargeAction come from the same "userinfo"
		// preferences file.
		sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		mlat = sp.getInt("lat", 0);
		mlog = sp.getInt("log", 0);
		// 拉开关事件
		switch_btn_m.setSlideListener(new SlideSwitch.SlideListener()
		{
			public void open()
			{
				listener.switchButtonOpenListener(AppointmentFragment.this,orderSeq,getId(),amount);
			}

			public void close()
			{
				listener.switchButtonCloseListener(AppointmentFragment.this,orderSeq,getId(),amount);
			}
		});
	}

	/**
	 * Shared by title_layout and the five step labels: a tap slides the card down and hides
	 * bottom_layout, or brings it back when it is GONE.
	 */
	View.OnClickListener viewVisible = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if (bottom_layout.getVisibility() == View.VISIBLE)
			{
				//高度=bottom_layout+title_layout
				int bottomHeight = bottom_layout.getHeight();
				// bottomRatio is the bottom panel's share of the combined height. For example, bottom 300
				// and title 100 give 0.75, and on a 400-pixel all_layout the slide is exactly 300
				// pixels.
				int topHeight = bottomHeight +title_layout.getHeight();
				float bottomRatio = (float) bottomHeight /( float) topHeight;
				
				// Only the Y axis moves, from 0 to bottomRatio of all_layout's own height, over
				// 500 ms.
				TranslateAnimation an = new TranslateAnimation(
						TranslateAnimation.ABSOLUTE, 0, 
						TranslateAnimation.ABSOLUTE, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 0, 
						TranslateAnimation.RELATIVE_TO_SELF, bottomRatio);
				an.setDuration(500);
				all_layout.startAnimation(an);
				
				an.setAnimationListener(new Animation.AnimationListener()
				{
					
					@Override
					public void onAnimationStart(Animation arg0) {}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					
					@Override
					public void onAnimationEnd(Animation arg0) 
					{
						// clearAnimation drops the animated translation, and the offset by
						// bottom_layout's height keeps all_layout at its slid position until
						// hiding bottom_layout lays it out again.
						all_layout.clearAnimation();
						all_layout.offsetTopAndBottom(bottom_layout.getHeight());
						bottom_layout.setVisibility(View.GONE);
						
					}
				});
				
				
			} else if (bottom_layout.getVisibility() == View.GONE)
			{
				// The expand direction starts one full own height lower and slides up to 0, while
				// bottom_layout is made visible at once rather than at the end.
				TranslateAnimation an = new TranslateAnimation(
						TranslateAnimation.ABSOLUTE, 0, 
						TranslateAnimation.ABSOLUTE, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 1f, 
						TranslateAnimation.RELATIVE_TO_SELF, 0);
				an.setDuration(500);
				all_layout.startAnimation(an);
				bottom_layout.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * Asks the user to confirm cancelling; only the confirm button reaches
	 * listener.orderCancleChage with this order and fragment id.
	 */
	private void orderCancleChage()
	{
		AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
		builer.setTitle("取消预约");
		String StartTime = getAppointment().getStartTime();
		String name = getAppointment().getStationName();
		String stakeName = getAppointment().getStrStakeName();
		String time = StartTime;
		// A start time longer than 12 characters is read as digits: 0-3 year, 4-5 month, 6-7 day,
		// 8-9 hour, 10-11 minute, each followed by its Chinese unit. Shorter strings are shown as
		// they are.
		if (StartTime.length() > 12)
		{
			time = "";
			time += StartTime.substring(0, 4);
			time += "年";
			time += StartTime.substring(4, 6);
			time += "月";
			time += StartTime.substring(6, 8);
			time += "日 ";
			time += StartTime.substring(8, 10);
			time += "时";
			time += StartTime.substring(10, 12);
			time += "分";
		}
		builer.setMessage("您确定要取消预约" + time + " " + name + " " + stakeName
				+ "号充电桩吗");
		// The positive button carries the 取消 label and only dismisses; the negative button carries
		// 确定 and performs the cancel.
		builer.setPositiveButton("取消", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		builer.setNegativeButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						if (listener != null)
						{
							listener.orderCancleChage(AppointmentFragment.this,orderSeq,getId());
						}
					}
				});
		final AlertDialog dialog = builer.create();
		dialog.show();
		// Called after show, so tapping outside or pressing back does not close the dialog.
		dialog.setCancelable(false);
	}
	
	/**
	 * The parameter shadows the field commandType; every click path assigns both the same value
	 * before calling here, and only the parameter is passed to chargeAction.
	 */
	public void tipDialog(String str, final int commandType) 
	{
		
		AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
		builer.setTitle("信息提示");
		builer.setMessage("您是否确定点击：" + str);
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Number type 2 means the number sent is the appointment's order sequence.
				numberType = 2;
				number = appointment.getOrderSeq();

				Log.e("commandType ", "commandType  " + commandType);
				chargeAction(commandType);
			}
		});
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builer.create();
			dialog.show();
			dialog.setCancelable(false);
	}

	@Override
	public void appointSuccessText(String time, String stakeSeq, String name)
	{
		Log.e(TAG, "appointSuccessText");
		// Only the title and content text change here; buttons and panels are left as they were.
		title.setText(name + "  预约中");
		content.setText("正在努力为您预约中...");
	}

	//预约
	@Override
	public void setAppointment(AppointmentAction.Appointment appointment)
	{
		this.appointment = appointment;
		this.orderSeq = appointment.getOrderSeq();
		this.stationSeq = appointment.getStationSeq();
		this.stakeSeq = appointment.getStakeSeq();
		this.realStartTime = appointment.getRealStartTime();
		this.reseve = appointment.getReseve();
		
		Log.e(TAG,"[" + this +"]setAppointment:" + appointment.getOrderStatus()+","+ appointment.getFullOrderStatus() +"," + appointment.getLockStatus());
		Log.e(TAG, "this.orderStatus   "+ appointment.getOrderStatus());
		Log.e(TAG, "this.actionStatus   "+ appointment.getActionStatus());
		Log.e(TAG, "this.appButton   "+ appointment.getAppButton());
		Log.e(TAG, "this.getAppTip   "+ appointment.getAppTip());
		Log.e(TAG, "this.getReseve   "+ appointment.getReseve());
		Log.e(TAG, "this.getFullOrderStatus   "+ appointment.getFullOrderStatus());
		
		// 从appButton中截取按钮文本，按长度和actionStatus区分
		if(appointment.getAppButton()!= null && !appointment.getAppButton().equals(""))
		{
			if(appointment.getAppButton().length() > 0)
			{
			// Longer than 6 characters: the cut depends on actionStatus; for 30 and 35 it also
			// depends on whether the length is 12.
			if(appointment.getAppButton().length() > 6)
			{
				if (appointment.getAppButton().length() == 10)
				{
					tipButton = appointment.getAppButton().substring(1, 4);
					tipCancel = appointment.getAppButton().substring(5, 9);
					tipInfo= appointment.getAppTip();
				} else if (appointment.getActionStatus() == 30)
				{
					if (appointment.getAppButton().length() == 12)
					{
						// With length 12, tipButton is characters 1-4 and tipCancel characters
						// 7-10.
						tipButton = appointment.getAppButton().substring(1, 5);
						tipCancel = appointment.getAppButton().substring(7, 11);
						tipInfo= appointment.getAppTip();
					} else
					{
						// substring(1, 1) returns an empty string, so here tipButton is empty and
						// the arriveing button is hidden later.
						tipButton = appointment.getAppButton().substring(1, 1);
						tipCancel = appointment.getAppButton().substring(3, 7);
						tipInfo= appointment.getAppTip();
					}
				} else if (appointment.getActionStatus() == 35)
				{
					if (appointment.getAppButton().length() == 12)
					{
						tipButton = appointment.getAppButton().substring(1, 5);
						tipCancel = appointment.getAppButton().substring(7, 11);
						tipInfo= appointment.getAppTip();
					} else
					{
						tipButton = appointment.getAppButton().substring(1, 1);
						tipCancel = appointment.getAppButton().substring(3, 7);
						tipInfo= appointment.getAppTip();
					}

				} else if (appointment.getActionStatus() == 10)
				{					
					tipButton = appointment.getAppButton().substring(1, 1);
					tipCancel = appointment.getAppButton().substring(3, 7);
					tipInfo= appointment.getAppTip();
				}
				else if (appointment.getActionStatus() == 15)
				{					
					tipButton = appointment.getAppButton().substring(1, 4);
					tipCancel = appointment.getAppButton().substring(6, 10);
					tipInfo= appointment.getAppTip();
				}
				else if (appointment.getActionStatus() == 50)
				{
					// Action 50 is handled only for order status 3; otherwise the earlier texts
					// stay.
					if (ComUtility.objectToInteger(appointment.getOrderStatus()) == 3)
					{
						tipButton = appointment.getAppButton().substring(3, 7);
						tipCancel = appointment.getAppButton().substring(1, 1);
						tipInfo= appointment.getAppTip();
					}
				} else if (appointment.getActionStatus() == 60)
				{									
					tipButton = appointment.getAppButton().substring(1, 1);
					tipCancel = appointment.getAppButton().substring(3, 7);
					tipInfo= appointment.getAppTip();
				}
				else if (appointment.getActionStatus() == 0)//预约
				{
					//按reseve区分截取位置
					if(reseve==0)
					{
						tipButton = appointment.getAppButton().substring(1, 5);
						tipCancel = appointment.getAppButton().substring(7, 11);
						tipInfo= appointment.getAppTip();
					}else
					{
						tipButton = appointment.getAppButton().substring(1, 4);
						tipCancel = appointment.getAppButton().substring(6, 10);
						tipInfo= appointment.getAppTip();
					}
					
				}
				else 
				{
					tipButton = appointment.getAppButton().substring(1, 4);
					tipCancel = appointment.getAppButton().substring(6, 10);
					tipInfo= appointment.getAppTip();
				}

				
			} else if (appointment.getAppButton().length() <= 6)
			{

				if (appointment.getActionStatus() == 20)
				{
					tipButton = appointment.getAppButton().substring(1, 5);
					tipCancel = "";
					tipInfo= appointment.getAppTip();

				} else if (appointment.getActionStatus() == 30)
				{										
					tipButton = appointment.getAppButton().substring(1, 5);
					tipCancel = "";
					tipInfo= appointment.getAppTip();
				}
				else if (appointment.getActionStatus() == 60)
				{										
					if (ComUtility.objectToInteger(appointment.getOrderStatus()) == 3)
					{
						tipCancel = appointment.getAppButton().substring(1, 5);
						tipButton = "";
						tipInfo= appointment.getAppTip();
					}			
					
				}
				else if (appointment.getActionStatus() == 10)
				{
					tipCancel = appointment.getAppButton().substring(1, 5);
					tipButton = "";
					tipInfo= appointment.getAppTip();
				}
				else if (ComUtility.objectToInteger(appointment.getOrderStatus()) == 4)
				{				
					tipButton = appointment.getAppButton().substring(1, 3);
					tipCancel = "";
					tipInfo= appointment.getAppTip();
				}

			}
			}
			
			if(!appointment.getAppButton().equals(""))
			{
			
				// Title text by actionStatus: 0 splits on reseve, 10, 15 and 20 each have their
				// own text, 30, 35 and 99 share one, 60 has one, and any other code gets the last
				// text.
				if(appointment.getActionStatus() == 0)
				{
					if(reseve==0)
					{
						titleInfo = "准备充电中";
					}else {
						titleInfo = "地锁下降中";
					}
				}else if(appointment.getActionStatus() == 10)
				{
					titleInfo = "地锁已降下";
				}else if(appointment.getActionStatus() == 15)
				{
					titleInfo = "停车超时";
					
				}else if(appointment.getActionStatus() == 20)
				{
					titleInfo = "车辆已入位";
					
				}else if(appointment.getActionStatus() == 30)
				{
					titleInfo = "准备充电中";
				}
				else if(appointment.getActionStatus() == 35)
				{
					titleInfo = "准备充电中";
				}
				else if(appointment.getActionStatus() == 99)
				{
					titleInfo = "准备充电中";
				}
				else if(appointment.getActionStatus() == 60)
				{
					titleInfo = "结束充电";
				}else
				{
					titleInfo = "预约完成";
				}
			}else {
				if(appointment.getActionStatus() == 30)
				{
					titleInfo = "准备充电中";
				}
			}
			
			
		}else
		{
			//没有按钮，只有提示语文本
			tipCancel = "";
			tipInfo= appointment.getAppTip();
			tipButton="";
		}
		
		// Each FullOrderStatus case sets which buttons, texts and panels show and which step is
		// highlighted; every case leaves charging_layout visible and hides the pay and share
		// panels.
		switch (appointment.getFullOrderStatus())
		{
		case Planned:
			title.setVisibility(View.VISIBLE);
			
			content.setVisibility(View.VISIBLE);
			content.setText(appointment.getStationName() + " " + appointment.getStrStakeName() + "充电桩");
			
			content_time.setVisibility(View.VISIBLE);
			
			if(appointment.getActionStatus() == 30 || appointment.getActionStatus() == 35|| appointment.getActionStatus() == 99)
			{
				// For actions 30, 35 and 99 an empty appTip is replaced with a fixed waiting
				// message.
				if(tipInfo != null && !tipInfo.equals(""))
				{
					tipInfo = appointment.getAppTip();
				} else
				{
					tipInfo = "请等待装锁打开";
				} 

			}else
			{
				tipInfo = appointment.getAppTip();
			}

			// For actions 30 and 35 the buttons follow appButton's length: empty or 8 shows only
			// cancle_text, longer than 10 adds start_charge, exactly 6 shows only start_charge,
			// and any other length (such as 7, 9 or 10) shows cancle_text with end_charge.
			if(appointment.getActionStatus() == 30 || appointment.getActionStatus() == 35)
			{
				if(appointment.getAppButton() == null || appointment.getAppButton().equals("") || appointment.getAppButton().length() ==0 )
				{					
					cancle_text.setVisibility(View.VISIBLE);
					arriveing.setVisibility(View.GONE);
					start_charge.setVisibility(View.GONE);
					end_charge.setVisibility(View.GONE);
				}
				else if(appointment.getAppButton().length() > 10 )
				{
					cancle_text.setVisibility(View.VISIBLE);
					arriveing.setVisibility(View.GONE);
					start_charge.setVisibility(View.VISIBLE);
					end_charge.setVisibility(View.GONE);
				}else if(appointment.getAppButton().length() == 8 )
				{
					cancle_text.setVisibility(View.VISIBLE);
					arriveing.setVisibility(View.GONE);
					start_charge.setVisibility(View.GONE);
					end_charge.setVisibility(View.GONE);
				}else if(appointment.getAppButton().length() == 6 )
				{
					cancle_text.setVisibility(View.GONE);
					arriveing.setVisibility(View.GONE);
					start_charge.setVisibility(View.VISIBLE);
					end_charge.setVisibility(View.GONE);
				}else 
				{
					cancle_text.setVisibility(View.VISIBLE);
					arriveing.setVisibility(View.GONE);
					start_charge.setVisibility(View.GONE);
					end_charge.setVisibility(View.VISIBLE);
				}
			}else
			
			{		
				// Outside actions 30 and 35, each control is visible only if its parsed text is
				// non-empty.
				if(tipButton != null && !tipButton.equals(""))
				{
					arriveing.setVisibility(View.VISIBLE);
				}else
				{
					arriveing.setVisibility(View.GONE);
				}
				if(tipCancel != null && !tipCancel.equals(""))
				{
					cancle_text.setVisibility(View.VISIBLE);
				}else
				{
					cancle_text.setVisibility(View.GONE);
				}
				
				start_charge.setVisibility(View.GONE);
				end_charge.setVisibility(View.GONE);
			}
			
			title.setText(titleInfo);
			// The parsed button text always goes onto arriveing in this case, even when
			// start_charge or end_charge is the visible button.
			arriveing.setText(tipButton);
			content_time.setText(tipInfo);
			cancle_text.setText(tipCancel);
			point.setVisibility(View.GONE);
			btn_payment.setVisibility(View.GONE);
			car_image_layout.setVisibility(View.GONE);
			pay_finish.setVisibility(View.GONE);
			
			// Action 60 highlights the payment step only for order status 4; for other statuses
			// the indicator keeps its previous state.
			if (appointment.getActionStatus() == 0 || appointment.getActionStatus() == 30|| appointment.getActionStatus() == 35|| appointment.getActionStatus() == 99 ) 
			{
				setTextSize(step_appoint, step_start, step_charging, step_payment, step_finish1,DisplayTextStatus.Status1);
			}else if (appointment.getActionStatus() == 60)
			{
				if(ComUtility.objectToInteger(appointment.getOrderStatus()) == 4)
				{
					setTextSize(step_appoint, step_start, step_charging, step_payment, step_finish1,DisplayTextStatus.Status4);
				}
				
			}
			else 
			{
				setTextSize(step_appoint, step_start, step_charging, step_payment, step_finish1,DisplayTextStatus.Status2);
			}
			
	        charging_layout.setVisibility(View.VISIBLE);
	        pay_layout.setVisibility(View.GONE);
	        share_layout.setVisibility(View.GONE);
			break;
		case Arrived:
			content.setVisibility(View.VISIBLE);
			content.setText(appointment.getStationName() + " " + appointment.getStrStakeName() + "充电桩");
			content_time.setVisibility(View.VISIBLE);
			cancle_text.setText(tipCancel);
			start_charge.setText(tipButton);
			content_time.setText(tipInfo);
			
			if(tipButton != null && !tipButton.equals(""))
			{
				start_charge.setVisibility(View.VISIBLE);
			}else
			{
				start_charge.setVisibility(View.GONE);
			}
			// cancle_text is only ever hidden here, so if it has text it keeps whatever visibility
			// it had before.
			if(tipCancel == null || tipCancel.equals(""))
			{
				cancle_text.setVisibility(View.GONE);
			}
			
			point.setVisibility(View.GONE);
			
			arriveing.setVisibility(View.GONE);
			end_charge.setVisibility(View.GONE);
			btn_payment.setVisibility(View.GONE);
			pay_finish.setVisibility(View.GONE);
			car_image_layout.setVisibility(View.GONE);
			
			// At actionStatus 20 or above, or order status 2, the second step is highlighted;
			// otherwise the first.
			if (appointment.getActionStatus() >= 20 || ComUtility.objectToInteger(appointment.getOrderStatus()) == 2) 
			{
				setTextSize(step_appoint, step_start, step_charging, step_payment, step_finish1,DisplayTextStatus.Status1);
			}
			else 
			{
				setTextSize(step_appoint, step_start, step_charging, step_payment, step_finish1,DisplayTextStatus.Status2);
			}
			
			charging_layout.setVisibility(View.VISIBLE);
	        pay_layout.setVisibility(View.GONE);
	        share_layout.setVisibility(View.GONE);
			break;
		case ChargeStarted:
			title.setText(appointment.getStrStakeName() + " 开始充电");
			cancle_text.setText(tipCancel);
			end_charge.setText(tipButton);
			
			content.setText("提示");
			content_time.setText(tipInfo);
			if(tipButton != null && !tipButton.equals(""))
			{
				end_charge.setVisibility(View.VISIBLE);
			}else
			{
				end_charge.setVisibility(View.GONE);
			}

			content_time.setVisibility(View.GONE);
			point.setVisibility(View.GONE);
			arriveing.setVisibility(View.GONE);
			start_charge.setVisibility(View.GONE);
			cancle_text.setVisibility(View.GONE);
			btn_payment.setVisibility(View.GONE);
			pay_finish.setVisibility(View.GONE);
			car_image_layout.setVisibility(View.VISIBLE);
			
			setTextSize(step_appoint, step_start, step_charging, step_payment, step_finish1,DisplayTextStatus.Status1);

			charging_layout.setVisibility(View.VISIBLE);
			pay_layout.setVisibility(View.GONE);
			share_layout.setVisibility(View.GONE);
			break;
		case Charging:
			// realStartTime is expected as yyyyMMddHHmmss and shown as HH:mm. chargeTotal is
			// divided by 1000, so 12345 shows as 12.345.
			String time = Tools.getFormatDate(realStartTime,"yyyyMMddHHmmss", "HH:mm");
			Log.e("time", "SimpleDateFormat   time    " + time);
			String styledText = "开始时间" + time
					+ "<font color='#18ADF1'> "
					+ (appointment.getChargeTotal() / 1000.000F) + "度</font>";

			title.setText(Html.fromHtml(styledText), TextView.BufferType.SPANNABLE);
			end_charge.setText(tipButton);
			content.setText(tipInfo);
			if(tipButton != null && !tipButton.equals(""))
			{
				end_charge.setVisibility(View.VISIBLE);
			}else
			{
				end_charge.setVisibility(View.GONE);
			}
			
			cancle_text.setVisibility(View.GONE);
			content_time.setVisibility(View.GONE);
			car_image_layout.setVisibility(View.VISIBLE);
			car_iamge.setImageResource(R.drawable.car_start);
			point.setVisibility(View.GONE);
			arriveing.setVisibility(View.GONE);
			start_charge.setVisibility(View.GONE);
			btn_payment.setVisibility(View.GONE);
			pay_finish.setVisibility(View.GONE);
			
			setTextSize(step_appoint, step_start, step_charging, step_payment, step_finish1,DisplayTextStatus.Status3);

			charging_layout.setVisibility(View.VISIBLE);
			pay_layout.setVisibility(View.GONE);
			share_layout.setVisibility(View.GONE);
			break;
		case ChargeStopped:
		{
			styledText = "充电完成     "+ "<font color='#18ADF1'>"
					+ (appointment.getChargeTotal() / 1000.000F) + "度</font>";			
			title.setText(Html.fromHtml(styledText), TextView.BufferType.SPANNABLE);
			
			// costTime is in seconds; 5400 becomes 1.5 and is shown as "1.50" both in the fallback
			// message and in payHour.
			double costtime = appointment.getCostTime() / 3600.0F;//将时间由原来的秒转换成小时 
			amount = appointment.getAmount();
			content_time.setVisibility(View.INVISIBLE);
			if(tipInfo != null && !tipInfo.equals(""))
			{
				tipInfo = appointment.getAppTip();
			} else
			{
				tipInfo = "您本次充电"+ String.format("%.2f", costtime) +"小时共消耗"+ amount +"M值";
			} 

			
			// A non-empty parsed button text is re-cut as characters 1-2 of appButton; otherwise
			// the button shows the default 支付 label.
			if(tipButton != null && !tipButton.equals(""))
			{
				tipButton = appointment.getAppButton().substring(1, 3);
			} else
			{
				tipButton = "支付";
			} 
			
			content.setText(tipInfo);
			btn_payment.setText(tipButton);
			cancle_text.setVisibility(View.GONE);
			point.setVisibility(View.GONE);
			end_charge.setVisibility(View.GONE);
			arriveing.setVisibility(View.GONE);
			start_charge.setVisibility(View.GONE);
			btn_payment.setVisibility(View.VISIBLE);
			pay_finish.setVisibility(View.GONE);
			car_image_layout.setVisibility(View.VISIBLE);
			car_iamge.setImageResource(R.drawable.car_finish);
			
			setTextSize(step_appoint, step_start, step_charging, step_payment, step_finish1,DisplayTextStatus.Status4);
			
			payHour.setText(String.format("%.2f",costtime));
			payYuan.setText(String.valueOf((appointment.getAmount())));

			charging_layout.setVisibility(View.VISIBLE);
			pay_layout.setVisibility(View.GONE);
			share_layout.setVisibility(View.GONE);
		}
		default:break;

		}
	}
	
	/**
	 * Highlights one of the five step labels at size 18 in white, sets the other four to 14 in
	 * font_color3, and swaps image_step. Status2 highlights t1 with step1, Status1 t2 with step2,
	 * and Status3 to Status5 t3 to t5 with step3 to step5.
	 */
	private void setTextSize(TextView t1, TextView t2, TextView t3, TextView t4, TextView t5,DisplayTextStatus step)
	{
		if (step == DisplayTextStatus.Status2)
		{
			t1.setTextSize(18);
			t1.setTextColor(getResources().getColor(R.color.white));
			t2.setTextSize(14);
			t2.setTextColor(getResources().getColor(R.color.font_color3));
			t3.setTextSize(14);
			t3.setTextColor(getResources().getColor(R.color.font_color3));
			t4.setTextSize(14);
			t4.setTextColor(getResources().getColor(R.color.font_color3));
			t5.setTextSize(14);
			t5.setTextColor(getResources().getColor(R.color.font_color3));
			image_step.setImageResource(R.drawable.step1);
		} else if (step == DisplayTextStatus.Status1)
		{
			t1.setTextSize(14);
			t1.setTextColor(getResources().getColor(R.color.font_color3));
			t2.setTextSize(18);
			t2.setTextColor(getResources().getColor(R.color.white));
			t3.setTextSize(14);
			t3.setTextColor(getResources().getColor(R.color.font_color3));
			t4.setTextSize(14);
			t4.setTextColor(getResources().getColor(R.color.font_color3));
			t5.setTextSize(14);
			t5.setTextColor(getResources().getColor(R.color.font_color3));
			image_step.setImageResource(R.drawable.step2);
		} else if (step == DisplayTextStatus.Status3)
		{
			t1.setTextSize(14);
			t1.setTextColor(getResources().getColor(R.color.font_color3));
			t2.setTextSize(14);
			t2.setTextColor(getResources().getColor(R.color.font_color3));
			t3.setTextSize(18);
			t3.setTextColor(getResources().getColor(R.color.white));
			t4.setTextSize(14);
			t4.setTextColor(getResources().getColor(R.color.font_color3));
			t5.setTextSize(14);
			t5.setTextColor(getResources().getColor(R.color.font_color3));
			image_step.setImageResource(R.drawable.step3);
		} else if (step == DisplayTextStatus.Status4)
		{
			t1.setTextSize(14);
			t1.setTextColor(getResources().getColor(R.color.font_color3));
			t2.setTextSize(14);
			t2.setTextColor(getResources().getColor(R.color.font_color3));
			t3.setTextSize(14);
			t3.setTextColor(getResources().getColor(R.color.font_color3));
			t4.setTextSize(18);
			t4.setTextColor(getResources().getColor(R.color.white));
			t5.setTextSize(14);
			t5.setTextColor(getResources().getColor(R.color.font_color3));
			image_step.setImageResource(R.drawable.step4);
		} else if (step == DisplayTextStatus.Status5)
		{
			t1.setTextSize(14);
			t1.setTextColor(getResources().getColor(R.color.font_color3));
			t2.setTextSize(14);
			t2.setTextColor(getResources().getColor(R.color.font_color3));
			t3.setTextSize(14);
			t3.setTextColor(getResources().getColor(R.color.font_color3));
			t4.setTextSize(14);
			t4.setTextColor(getResources().getColor(R.color.font_color3));
			t5.setTextSize(18);
			t5.setTextColor(getResources().getColor(R.color.white));
			image_step.setImageResource(R.drawable.step5);
		}
	}
	
	/**
	 * Turns a yyyyMMddHHmm-prefixed string into "yyyy-MM-dd HH:mm"; a string shorter than 12
	 * characters throws StringIndexOutOfBoundsException.
	 */
	private String timeFormat(String time)
	{
		String newTime;
		newTime = time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
				+ time.substring(6, 8) + " " + time.substring(8, 10) + ":"
				+ time.substring(10, 12);

		return newTime;
	}
	
	@Override
	public Appointment getAppointment() 
	{		
		return appointment;
	}
	
	/**
	 * The animation flag is ignored; visibility changes at once. expand and toggleExpandStatus do
	 * the same.
	 */
	@Override
	public void collapse(boolean animation) 
	{
		bottom_layout.setVisibility(View.GONE);
	}

	@Override
	public void expand(boolean animation) 
	{
		bottom_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * canclePayment and paymentAction swap between the charging panel and the pay panel.
	 */
	@Override
	public void canclePayment() 
	{
		charging_layout.setVisibility(View.VISIBLE);
        pay_layout.setVisibility(View.GONE);
	}

	@Override
	public void paymentAction()
	{
		 charging_layout.setVisibility(View.GONE);
         pay_layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * After the payment call the share panel replaces the pay panel and the fifth step is
	 * highlighted.
	 */
	@Override
	public void paymentJiekouAction()
	{
		pay_layout.setVisibility(View.GONE);
		share_layout.setVisibility(View.VISIBLE);
		setTextSize(step_appoint, step_start, step_charging, step_payment, step_finish1,DisplayTextStatus.Status5);
	}

	@Override
	public void visiblBottomLayoutAction()
	{
		if (flagVisible)
		{
			bottom_layout.setVisibility(View.GONE);
		} else
		{
			bottom_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void toggleExpandStatus(boolean animation)
	{		
		if (bottom_layout.getVisibility() == View.VISIBLE)
		{
			bottom_layout.setVisibility(View.GONE);
		} else
		{
			bottom_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void cancleButton() {}

	@Override
	public void charge_finish() {}

	@Override
	public void getStartCarImg() {}

	@Override
	public void visibleCarImg() {}

	@Override
	public void endChargeing() {}

	// SlideSwitch 开关复位
	@Override
	public void closeSwitchButtonAction() {
		switch_btn_m.setState(false);
		
	}

	@Override
	public void openSwitchButtonAction() 
	{
		switch_btn_m.setState(true);
	}

	// e起充分享
	private void ShareAction(String content) 
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "e起充分享");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.putExtra(Intent.EXTRA_TITLE, "e起充分享");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getActivity().startActivity(Intent.createChooser(intent, "e起充分享"));
		
		listener.onShare(this);
	}

	// 发送充电桩指令
	private void chargeAction(int commandType) 
	{
		Activity activity = getActivity();
		SharedPreferences prefrence = activity.getSharedPreferences("userinfo",Context.MODE_PRIVATE);
		String token = prefrence.getString("token", "");

		StakeCommandInput input = new StakeCommandInput();
		input.setToken(token);
		input.setCommandType(commandType);
		input.setNumber(number);
		input.setNumberType(numberType);

		// 获取充电指令结果反馈
		GetStakeCommandRestClient client = new GetStakeCommandRestClient(app,
				handle);
		client.getStakeCommand(input, new StakeCommandCallBack(), this);
	}

	/**
	 * Receives the reply to a stake command; a failed request only shows a toast and changes no
	 * state.
	 */
	class StakeCommandCallBack implements
	RestCallback<StakeCommandResultBean> 
	{
		public void onException(String error, Object param) 
		{
			Toast.makeText(getActivity(), "链接异常", Toast.LENGTH_SHORT).show();
		}

		public void onServiceDone(StakeCommandResultBean result, Object param) {
			// This reads the field commandType, not the value passed to chargeAction.
			// ClickListener sets the field before tipDialog. Status 0 shows the waiting spinner
			// unless the command was payment (4), which opens the pay sheet. Statuses 1 and -1 show
			// the server message, and any other status is ignored.
			int status = result.getStatus();
			if (status == 0) 
			{
				Log.e("commandType ", "commandType  " + commandType);
				if (commandType != 4) 
				{
					refreshPay();

				}
				else if (listener != null)
				{
					listener.orderPaymentListener(AppointmentFragment.this,orderSeq,getId());
				}
			}

			else if (status == 1) 
			{
				Toast.makeText(getActivity(), result.getMessage(),
						Toast.LENGTH_SHORT).show();
			} 
			else if (status == -1) 
			{
				Toast.makeText(getActivity(), result.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Shows a non-cancelable spinner, and a background thread cancels it after sleeping 10000 ms;
	 * an interrupt only ends the wait early.
	 */
	public void refreshPay() 
	{
		ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.show();
		pd.setCancelable(false);
		Thread pdCanceller = new Thread() 
		{
			public void run()
			{
				try 
				{
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				pd.cancel();
			}
		};
		pdCanceller.start();
	}

	/**
	 * Binds every view; each clickable control gets its own ClickListener, which dispatches on
	 * view id.
	 */
	private void init(View rootView) 
	{
		all_layout = (LinearLayout) rootView.findViewById(R.id.all_layout);
		
		middle_line1 = rootView.findViewById(R.id.middle_line1);
		middle_line2 = rootView.findViewById(R.id.middle_line2);
		
		step_appoint = (TextView) rootView.findViewById(R.id.step_appoint);
		step_start = (TextView) rootView.findViewById(R.id.step_start);
		step_charging = (TextView) rootView.findViewById(R.id.step_charging);
		step_payment = (TextView) rootView.findViewById(R.id.step_payment);
		step_finish1 = (TextView) rootView.findViewById(R.id.step_finish1);

		point = (ImageButton) rootView.findViewById(R.id.point);
		title = (TextView) rootView.findViewById(R.id.title);
		content = (TextView) rootView.findViewById(R.id.content);
		content_time = (TextView) rootView.findViewById(R.id.content_time);
		Tools.getFont(getActivity(), title);
		Tools.getFont(getActivity(), content);
		Tools.getFont(getActivity(), content_time);

		cancle_text = (TextView) rootView.findViewById(R.id.cancle_text);
		//click event
		cancle_text.setOnClickListener(new ClickListener());
		//下划线
		cancle_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		//抗锯齿
		cancle_text.getPaint().setAntiAlias(true);

		//支付界面
		payHour = (TextView) rootView.findViewById(R.id.payHour);
		payYuan = (TextView) rootView.findViewById(R.id.payYuan);
		
		arriveing = (Button) rootView.findViewById(R.id.arriveing);
		//click listener
		arriveing.setOnClickListener(new ClickListener());

		start_charge = (Button) rootView.findViewById(R.id.start_charge);
		//click event
		start_charge.setOnClickListener(new ClickListener());

		end_charge = (Button) rootView.findViewById(R.id.end_charge);
		//click listener
		end_charge.setOnClickListener(new ClickListener());

		btn_payment = (Button) rootView.findViewById(R.id.btn_payment);
		//click listener
		btn_payment.setOnClickListener(new ClickListener());

		pay_finish = (Button) rootView.findViewById(R.id.pay_finish);
		//click listener
		pay_finish.setOnClickListener(new ClickListener());

		btn_pay_jiekou = (Button) rootView.findViewById(R.id.btn_pay_jiekou);
		//click listener
		btn_pay_jiekou.setOnClickListener(new ClickListener());

		car_image_layout = (LinearLayout) rootView.findViewById(R.id.car_image_layout);
		
		car_iamge = (ImageView) rootView.findViewById(R.id.car_iamge);
		image_step = (ImageView) rootView.findViewById(R.id.image_step);

		title_layout = (LinearLayout) rootView.findViewById(R.id.title_layout);
		bottom_layout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
		charging_layout = (LinearLayout) rootView.findViewById(R.id.charging_layout);
		pay_layout = (LinearLayout) rootView.findViewById(R.id.pay_layout);

		alipay_layout = (LinearLayout) rootView.findViewById(R.id.alipay_layout);
		alipay_layout.setOnClickListener(new ClickListener());

		share_layout = (LinearLayout) rootView.findViewById(R.id.share_layout);

		bank_layout = (LinearLayout) rootView.findViewById(R.id.bank_layout);
		//更多click event
		more_layout = (LinearLayout) rootView.findViewById(R.id.more_layout);
		more_layout.setOnClickListener(new ClickListener());

		alipay_check = (ImageView) rootView.findViewById(R.id.alipay_check);

		title_layout.setOnClickListener(viewVisible);

		step_appoint.setOnClickListener(viewVisible);
		step_start.setOnClickListener(viewVisible);
		step_charging.setOnClickListener(viewVisible);
		step_payment.setOnClickListener(viewVisible);
		step_finish1.setOnClickListener(viewVisible);
		
		switch_btn_m = (SlideSwitch) rootView.findViewById(R.id.switch_btn_m);

		//分享 
		share_button = (LinearLayout) rootView.findViewById(R.id.sharebutton);
		//click listener
		share_button.setOnClickListener(new ClickListener());
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener 
	{
		@Override
		public void onReceiveLocation(BDLocation location) 
		{
			int lat = (int) (location.getLatitude() * 1e6);
			int log = (int) (location.getLongitude() * 1e6);			
			Log.e("lat +  log", "lat " + lat + " log  " + log);
			LatLng shopPoint = MapUtil.gpsTobaidu(mlat, mlog);
			LatLng currentLocation = MapUtil.gpsTobaidu(lat, log);
			String distance = Tools.getKilometre(MapUtil
					.getDistanceFromAToB(currentLocation, shopPoint));
			// If the distance from Tools.getKilometre, read as an integer, is 100 or less, the
			// pending commandType is sent; otherwise the user is told to move closer and location
			// updates stop.
			if (ComUtility.objectToInteger(distance) <= 100) 
			{
				chargeAction(commandType);
			} else 
			{
				Toast.makeText(getActivity(), "请靠近网点", Toast.LENGTH_SHORT).show();
				mLocationClient.stop();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {}
	}

	/**
	 * The constant names do not follow label order: Status2 highlights the first step and Status1
	 * the second; see setTextSize.
	 */
	private  enum DisplayTextStatus 
	{
		Status1, Status2,Status3,Status4,Status5
	}
	
	/**
	 * Every branch that sends a command sets the field commandType before tipDialog, because the
	 * result callback reads the field.
	 */
	class ClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{

			case R.id.cancle_text:
				// While charging is being prepared (action 30), an appButton of 8 or more
				// characters means the text ends charging; shorter means it starts. For action 35
				// only length 8 ends charging, and other lengths do nothing.
				if(appointment.getActionStatus() == 30)
				{
					if(appointment.getAppButton().length() >=8)
					{
						commandType = 3;
						String str = "结束充电";
						tipDialog(str, commandType);
					}else{
						commandType = 2;
						String str = "开始充电";
						tipDialog(str, commandType);
					}					
					
				}else if(appointment.getActionStatus() == 35)
				{
					if(appointment.getAppButton().length() == 8) 
					{
						commandType = 3;
						String str = "结束充电";
						tipDialog(str, commandType);
					}
				}
				else
				{
					orderCancleChage();//取消预约
				}
				
				break;

			// The 我到了 tap is saved with the station and stake before any dialog, so it is recorded
			// even if the user then cancels the confirmation.
			case R.id.arriveing:
				//将“我到了”点击记录存到缓存
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("isClickedWoDaoLe", true);
				editor.putString("ClickedWoDaoLeStationSeq", stationSeq);
				editor.putString("ClickedWoDaoLeStakeSeq", stakeSeq);
				editor.commit();
				
				String str = null;
				if(appointment.getActionStatus() == 20)
				{
					commandType = 2;
					str = "开始充电";
				}else if(appointment.getActionStatus() == 30)
				{
					if(appointment.getAppButton().length() > 10)
					{
						commandType = 2;
						str = "开始充电";
					}else
					{
						str = "结束充电";
						commandType = 3;
					}
				}
				else if(appointment.getActionStatus() == 0)
				{
					// With appButton of 10 characters or fewer the button is 我到了.
					if(appointment.getAppButton().length() > 10)
					{
						commandType = 2;
						str = "开始充电";
					}else
					{
						commandType = 1;
						str = "我到了";
					}
				}
				
				else 
				{
					//我到了commandType = 1;
					commandType = 1;
					str = "我到了";
				}
				tipDialog(str, commandType);
				break;

			case R.id.start_charge:
				//开始充电commandType = 2;
				commandType = 2;
				str = "开始充电";
				Log.e("commandType ", "commandType  " + commandType);
				tipDialog(str, commandType);
				break;

			case R.id.end_charge:
				//结束充电commandType = 3;
				commandType = 3;
				str = "结束充电";
				Log.e("commandType ", "commandType  " + commandType);
				tipDialog(str, commandType);
				break;
			case R.id.btn_payment:
				commandType = 4;
				str = "支付";
				Log.e("commandType ", "commandType  " + commandType);
				tipDialog(str, commandType);
				break;
			// Reveals the alipay option row and hides the bank row together with the more row.
			case R.id.more_layout:
				alipay_layout.setVisibility(View.VISIBLE);
				bank_layout.setVisibility(View.GONE);
				middle_line1.setVisibility(View.VISIBLE);
				middle_line2.setVisibility(View.GONE);
				more_layout.setVisibility(View.GONE);
				break;
			case R.id.btn_pay_jiekou: 
				if (listener != null)
				{
					// The switch is handed to the listener so the host can change its state after
					// the payment call.
					listener.orderPaymentJiekouListener(AppointmentFragment.this,orderSeq,getId(),switch_btn_m);
				}
				break;
			
			case R.id.sharebutton: //分享点击事件
				ShareAction("我刚刚用e起充充了" + (appointment.getChargeTotal() / 1000.000F) + "度电，你也来用一用。");
				break;
				
			default:
				break;
			}
		}
	}


}
