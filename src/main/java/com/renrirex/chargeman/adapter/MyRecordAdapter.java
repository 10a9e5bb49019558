/*
 * Backs the order-history list of MyRecordActivity, turning each QueryOrderResultBean into one row
 * of the fragment_record_item layout. The activity hands over new results through changData, and
 * the list view then calls getCount, getItem and getView, which all read the same dataList.
 * getView picks the row's texts, colours, visible panel and button action from orderStatus 2, 3, 4
 * or 5. The button calls back into the activity's cancleCharge or endCharge, or opens another
 * activity. Station names come from a ChongdianzhanDao lookup by stake sequence.
 */
package com.renrirex.chargeman.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.activities.ChargeManMainActivity;
import com.renrirex.chargeman.activities.CommentActivity;
import com.renrirex.chargeman.activities.MyRecordActivity;
import com.renrirex.chargeman.db.dao.ChongdianzhanDao;
import com.renrirex.charmam.utils.ComUtility;
import com.renrirex.isv.chargeman.app.domain.QueryOrderResultBean;

import java.util.ArrayList;
import java.util.List;

public class MyRecordAdapter extends BaseAdapter {
	private MyRecordActivity context;
	/**
	 * Shared starting list, so getCount returns 0 instead of failing before any data arrives.
	 */
	private List<QueryOrderResultBean> emptyList = new ArrayList<QueryOrderResultBean>();
	private List<QueryOrderResultBean> dataList;
	/**
	 * Built in the constructor from the activity context and used on every bind to turn a stake
	 * sequence into a station name.
	 */
	private ChongdianzhanDao dao;

	public MyRecordAdapter(MyRecordActivity context) {
		this.context = context;
		this.dataList = emptyList;
		dao = new ChongdianzhanDao(context);
	}
	
	/**
	 * A null list is ignored and the previous data stays on screen. Otherwise the list is kept by
	 * reference rather than copied, and notifyDataSetChanged makes the list view rebind its
	 * visible rows.
	 */
	public void  changData(List<QueryOrderResultBean> list){
		if(list !=null){
			dataList = list;
			notifyDataSetChanged();
		}	
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	/**
	 * Uses the position as the id, so ids follow list order rather than order identity.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The row is inflated with a null parent, which is what the lint suppression covers.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;
		// Only a freshly inflated row pays for the findViewById lookups. The holder is stored as
		// the view's tag, so a recycled row gets its widgets back from getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_record_item, null);
			viewHolder.rd_station = (TextView) convertView
					.findViewById(R.id.rd_station);
			viewHolder.content_text = (TextView) convertView
					.findViewById(R.id.content_text);
			viewHolder.rd_order_time = (TextView) convertView
					.findViewById(R.id.rd_order_time);
			viewHolder.rd_start_time = (TextView) convertView
					.findViewById(R.id.rd_start_time);
			viewHolder.rd_end_time = (TextView) convertView
					.findViewById(R.id.rd_end_time);
			viewHolder.rd_start_day = (TextView) convertView
					.findViewById(R.id.rd_start_day);
			viewHolder.rd_end_day = (TextView) convertView
					.findViewById(R.id.rd_end_day);

			viewHolder.rd_m_jifen = (TextView) convertView
					.findViewById(R.id.rd_m_jifen);
			viewHolder.rd_money = (TextView) convertView
					.findViewById(R.id.rd_money);
			viewHolder.rd_content = (TextView) convertView
					.findViewById(R.id.rd_content);
			viewHolder.rd_bommtm_title = (TextView) convertView
					.findViewById(R.id.rd_bommtm_title);

			viewHolder.all_layout = (LinearLayout) convertView
					.findViewById(R.id.all_layout);
			viewHolder.content_middle = (LinearLayout) convertView
					.findViewById(R.id.content_middle);
			viewHolder.content_right = (LinearLayout) convertView
					.findViewById(R.id.content_right);
			viewHolder.btn_text = (Button) convertView
					.findViewById(R.id.btn_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		int actionStatus = dataList.get(position).getActionStatus();
		int orderStatus = dataList.get(position).getOrderStatus();
		// The header text depends on both statuses. For status 2, action statuses 0, 30, 35 and 99
		// share one label, while 10, 15 and 20 each have their own. Any other value falls to a
		// final default label.
		if (orderStatus == 2) {
			String titleInfo;
			if (actionStatus == 30) {
				titleInfo = "准备充电中";
			} else if(actionStatus==10){
				titleInfo ="地锁已降下" ;
			}else if(actionStatus==15){
				titleInfo ="停车超时";
			}else if (actionStatus == 20) {
				titleInfo = "车辆已入位";
            }else if (actionStatus == 0) {
            	titleInfo = "准备充电中";
            }else if (actionStatus == 35) {
            	titleInfo = "准备充电中";
            }
			else if (actionStatus == 99){
				titleInfo = "准备充电中";
            } 
			else {
				titleInfo = "预约完成";
			}
			viewHolder.rd_bommtm_title.setText(titleInfo);
			viewHolder.rd_bommtm_title.setTextColor(context.getResources()
					.getColor(R.color.btn_background));
			
		} else if(orderStatus == 3){
			String titleInfo;
            // Within status 3, only action status 60 changes the label; every other value shows
            // the in-progress text.
            if (actionStatus == 60) {
            	titleInfo = "结束充电";
            }else{
            	titleInfo = "充电中...";
            }
			viewHolder.rd_bommtm_title.setText(titleInfo);
			viewHolder.rd_bommtm_title.setTextColor(context.getResources()
					.getColor(R.color.gray_right));
		}
		else if(orderStatus == 4){
			String titleInfo = "未支付";
			viewHolder.rd_bommtm_title.setText(titleInfo);
			// Unpaid orders are the only ones whose title is coloured with a fixed colour rather
			// than a colour resource.
			viewHolder.rd_bommtm_title.setTextColor(Color.RED);
		}
		else if(orderStatus == 5){
			String titleInfo = "已完成";
			viewHolder.rd_bommtm_title.setText(titleInfo);
			viewHolder.rd_bommtm_title.setTextColor(context.getResources()
					.getColor(R.color.gray_right));
		}
		if (dataList.get(position).getOrderStatus() == 2) {
			viewHolder.rd_station.setText(dao.getChongdianzhanName(String
					.valueOf(dataList.get(position).getStakeSeq())));
			if (dataList.get(position).getPlanStartTime() != null) {
				viewHolder.rd_order_time.setText(dataList.get(position)
						.getPlanStartTime());
				// The time strings are sliced by position: characters 8–9 give the hour and 10–11
				// the minute, joined as HH:mm. Characters 4–5 and 6–7 give month and day, joined
				// as MM/dd. Each string therefore needs at least 12 characters.
				viewHolder.rd_start_time.setText(dataList.get(position)
						.getPlanStartTime().substring(8, 10)
						+ ":"
						+ dataList.get(position).getPlanStartTime()
								.substring(10, 12));
				viewHolder.rd_start_day.setText(dataList.get(position)
						.getPlanStartTime().substring(4, 6)
						+ "/"
						+ dataList.get(position).getPlanStartTime()
								.substring(6, 8));
			}
			if (dataList.get(position).getPlanEndTime() != null) {
				// 时间格式: yyyyMMddHHmm
				viewHolder.rd_end_time.setText(dataList.get(position)
						.getPlanEndTime().substring(8, 10)
						+ ":"
						+ dataList.get(position).getPlanEndTime()
								.substring(10, 12));
				viewHolder.rd_end_day.setText(dataList.get(position)
						.getPlanEndTime().substring(4, 6)
						+ "/"
						+ dataList.get(position).getPlanEndTime()
								.substring(6, 8));
			}
			viewHolder.content_text.setText(dataList.get(position).getAppTip());
			viewHolder.btn_text.setText("取消");
			// Both panels are set on each bind because a recycled row may still show the panel of
			// a different status.
			viewHolder.content_middle.setVisibility(View.VISIBLE);
			viewHolder.content_right.setVisibility(View.GONE);

			// The listener is set on every bind so a recycled button never keeps the order of the
			// row it showed before. Status 2 calls cancleCharge and status 3 endCharge with the
			// order's sequence.
			viewHolder.btn_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.cancleCharge(dataList.get(position).getOrderSeq());
				}
			});
		} else if (dataList.get(position).getOrderStatus() == 3) {// 充电中

			// A charging order shows the planned start as the order time, but the real start and
			// end times in the time fields.
			viewHolder.rd_station.setText(dao.getChongdianzhanName(String
							.valueOf(dataList.get(position).getStakeSeq())));
			if (dataList.get(position).getPlanStartTime() != null) {
				viewHolder.rd_order_time.setText(dataList.get(position).getPlanStartTime());
			}
			
			if(dataList.get(position).getRealStartTime() !=null){
				viewHolder.rd_start_time.setText(dataList.get(position)
						.getRealStartTime().substring(8, 10)
						+ ":"
						+ dataList.get(position).getRealStartTime()
								.substring(10, 12));
				viewHolder.rd_start_day.setText(dataList.get(position)
						.getRealStartTime().substring(4, 6)
						+ "/"
						+ dataList.get(position).getRealStartTime()
								.substring(6, 8));
			}
            
			
            if (!dataList.get(position).getRealEndTime().equals("")) {
				viewHolder.rd_end_time.setText(dataList.get(position)
						.getRealEndTime().substring(8, 10)
						+ ":"
						+ dataList.get(position).getRealEndTime()
								.substring(10, 12));
				viewHolder.rd_end_day.setText(dataList.get(position)
						.getRealEndTime().substring(4, 6)
						+ "/"
						+ dataList.get(position).getRealEndTime()
								.substring(6, 8));
			}
            // Casting to float before dividing keeps the fraction. For example, a cost time of
            // 5400 gives 1.5, which is shown as "1.50" through %.2f.
            float dd = (float)dataList.get(position).getCostTime()/3600;
            double costtime;
            costtime=dd;
			viewHolder.content_text.setText("您已充电"
							+ String.format("%.2f", costtime) + "小时");
			viewHolder.btn_text.setText("结束充电");
			viewHolder.content_middle.setVisibility(View.VISIBLE);
			viewHolder.content_right.setVisibility(View.GONE);
			viewHolder.btn_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured by the listener, but dataList is read at click time.
					// After changData, the click acts on whatever order is at that index in the
					// new list.
					context.endCharge(dataList.get(position).getOrderSeq());
				}
			});
		} else if (dataList.get(position).getOrderStatus() == 4) {//未支付

			viewHolder.rd_station.setText(dao.getChongdianzhanName(String
					.valueOf(dataList.get(position).getStakeSeq())));
			viewHolder.rd_order_time.setText(dataList.get(position)
					.getPlanStartTime());//未支付设置开始时间
			
			String realStartTime = dataList.get(position)
					.getRealStartTime();
			
			// The real start time is formatted only when it is present and non-empty, since the
			// substring slicing needs the full timestamp.
			if(realStartTime!=null && realStartTime.length() != 0){
			viewHolder.rd_start_time.setText(realStartTime.substring(8, 10)
					+ ":"
					+ realStartTime
							.substring(10, 12));
			viewHolder.rd_start_day.setText(realStartTime.substring(4, 6)
					+ "/"
					+ realStartTime
							.substring(6, 8));
			}
			String realEndTime = dataList.get(position)
					.getRealEndTime();
			Log.e("realEndTime ", "realEndTime  " + dataList.get(position)
					.getRealEndTime());
            if(realEndTime!=null){
			viewHolder.rd_end_time.setText(realEndTime.substring(
					8, 10)
					+ ":"
					+ realEndTime.substring(10, 12));
			viewHolder.rd_end_day.setText(realEndTime.substring(
					4, 6)
					+ "/"
					+ realEndTime.substring(6, 8));
            }
			viewHolder.content_middle.setVisibility(View.GONE);
			viewHolder.content_right.setVisibility(View.VISIBLE);
			viewHolder.btn_text.setText("去支付");

			viewHolder.content_middle.setVisibility(View.GONE);
			viewHolder.content_right.setVisibility(View.VISIBLE);
			// The pay button opens ChargeManMainActivity without any extras, so the order itself
			// is not passed along.
			viewHolder.btn_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ChargeManMainActivity.class);
					context.startActivity(intent);
				}
			});
			
		} else if (dataList.get(position).getOrderStatus() == 5) {// 充电完成
			viewHolder.rd_station.setText(dao.getChongdianzhanName(String
					.valueOf(dataList.get(position).getStakeSeq())));
			viewHolder.rd_order_time.setText(dataList.get(position)
					.getPlanStartTime());// 设置订单日期=启动时间

			String realStartTime = dataList.get(position)
					.getRealStartTime();
			if(realStartTime!=null){
			viewHolder.rd_start_time.setText(realStartTime.substring(8, 10)
					+ ":"
					+ realStartTime
							.substring(10, 12));
			viewHolder.rd_start_day.setText(realStartTime.substring(4, 6)
					+ "/"
					+ realStartTime
							.substring(6, 8));
			}
			String realEndTime = dataList.get(position)
					.getRealEndTime();
			Log.e("realEndTime ", "realEndTime  " + dataList.get(position)
					.getRealEndTime());
            if(realEndTime!=null){
			viewHolder.rd_end_time.setText(realEndTime.substring(
					8, 10)
					+ ":"
					+ realEndTime.substring(10, 12));
			viewHolder.rd_end_day.setText(realEndTime.substring(
					4, 6)
					+ "/"
					+ realEndTime.substring(6, 8));
            }
			// The cost time goes through its string form and back to a float. The result is
			// printed without formatting, so 5400 shows as 1.5 and 4800 shows as about 1.3333334.
			float dd = Float.parseFloat(dataList.get(position).getCostTime()+"");
            float costtime;
            costtime = dd/3600;
			viewHolder.content_text.setText("您已充电"
			+ costtime+ "小时");
			// The points figure is the result of ComUtility.sub on the amount and the real amount.
			// It is shown, like the real amount, through %1$.2f, which prints the first argument
			// with two decimals.
			double jifen = ComUtility.sub(dataList.get(position)
					.getAmount(), dataList.get(position).getRealAmount());
			viewHolder.rd_m_jifen
					.setText(String.format("%1$.2f",jifen));// 消费减积分

			viewHolder.rd_money.setText(String.format("%1$.2f",
					dataList.get(position).getRealAmount()));// 实际费用
			
			viewHolder.content_middle.setVisibility(View.GONE);
			viewHolder.content_right.setVisibility(View.VISIBLE);
			viewHolder.btn_text.setText("去评价");

			viewHolder.content_middle.setVisibility(View.GONE);
			viewHolder.content_right.setVisibility(View.VISIBLE);
			viewHolder.btn_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the pay button, the comment screen receives the order sequence as the
					// "orderSeq" extra.
					Intent intent = new Intent(context, CommentActivity.class);
					intent.putExtra("orderSeq", dataList.get(position).getOrderSeq());
					context.startActivity(intent);
				}
			});
			
		}

		return convertView;
	}

	/**
	 * Holds the looked-up row widgets so rebinding a recycled row skips the view lookups.
	 * rd_bommtm_title carries the status header set at the top of getView, and content_middle and
	 * content_right are the two panels toggled per status.
	 */
	public static class ViewHolder {
		TextView rd_station;// 充电站
		TextView content_text;// 完成提示信息
		TextView rd_order_time;// 预约时间
		TextView rd_start_time;// 开始时间的时
		TextView rd_end_time;// 结束时间的时
		TextView rd_start_day;// 开始时间的月日
		TextView rd_end_day;// 结束时间的月日

		TextView rd_m_jifen;// 实际消费的积分金额
		
		TextView rd_money;// 实际消费金额
		TextView rd_content;
		TextView rd_bommtm_title;

		LinearLayout all_layout;// 订单条目
		LinearLayout content_middle;
		LinearLayout content_right;
		Button btn_text;

	}
}
