/*
 * Receives results on the main activity's thread and turns them into calls on that activity. It
 * holds the activity through a weak reference and drops any message that arrives after the
 * activity has been collected. A message whose obj is a MessageBean is a REST result: errors go to
 * the activity's onError, and other results are dispatched by service id, checked by response type
 * and status. A message with what MESSAGE_REFRESH_ORDER_IMEDIATLY asks the activity to refresh
 * appointments.
 */
package com.renrirex.chargeman.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renrirex.chargeman.rest.api.MapRestApi;
import com.renrirex.common.imap.MessageBean;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.ChargeOrderResultBean;
import com.renrirex.isv.chargeman.app.domain.FreeStackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.OrderListObjectBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackFreeInputBean;
import com.renrirex.isv.chargeman.app.domain.QueryStackInputBean;
import com.renrirex.isv.chargeman.app.domain.RealStackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.RealStationListObjectBean;
import com.renrirex.isv.chargeman.app.domain.StackListObjectBean;
import com.renrirex.isv.chargeman.app.domain.StationListObjectBean;
import com.renrirex.isv.chargeman.app.domain.UserInfoResultBean;

import java.lang.ref.WeakReference;

public class ChargeManMainActivityHandler extends Handler {
	/**
	 * The reference is weak, so a queued message does not keep a finished activity alive.
	 */
	private WeakReference<ChargeManMainActivity> mActivity;

	/**
	 * Messages with this what value must carry a ChargeManMainActivity.OrderRefreshType in obj, or
	 * the cast below throws.
	 */
	public static final int MESSAGE_REFRESH_ORDER_IMEDIATLY = 888888;

	public ChargeManMainActivityHandler(ChargeManMainActivity activity) {
		mActivity = new WeakReference<ChargeManMainActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ChargeManMainActivity theActivity = mActivity.get();
		if (theActivity == null) {
			return;
		}
		// This check and the what check below are independent, so one message could trigger both.
		if (msg.obj instanceof MessageBean) {
			MessageBean message = (MessageBean) msg.obj;
			handleRestMessage(message);
		}

		if (msg.what == MESSAGE_REFRESH_ORDER_IMEDIATLY) {
			ChargeManMainActivity.OrderRefreshType orderRefreshType = (ChargeManMainActivity.OrderRefreshType) msg.obj;
			theActivity.refreshAppointment(orderRefreshType);
		}
		super.handleMessage(msg);
	}

	/**
	 * Reads the activity again, because it is public and may be called directly. If the activity
	 * is gone or does not implement MapRestApi.Callback, callback stays null and every message is
	 * ignored, including the cases below that call only activity methods.
	 */
	public void handleRestMessage(MessageBean message) {
		ChargeManMainActivity theActivity = mActivity.get();
		MapRestApi.Callback callback = null;
		if (theActivity instanceof MapRestApi.Callback) {
			callback = (MapRestApi.Callback) theActivity;
		}

		if (callback != null) {
			Object resp = message.getResponse();
			// A MessageBean.Error always goes to onError with its sequence, id, service name and
			// text, whatever the service id.
			if (resp instanceof MessageBean.Error) {
				long callSequence = message.getCallSequence();
				int serviceId = message.getMessageID();
				String serviceName = message.getServiceName();
				MessageBean.Error error = (MessageBean.Error) resp;
				callback.onError(callSequence, serviceId, serviceName,
						error.getMessage());
			} else {
				// Each case casts only after an instanceof check. A response of the wrong type, or
				// an unknown service id, is dropped silently.
				switch (message.getMessageID()) {
				// Ids 10008 to 10011 expect the request to be a QueryStackInputBean, and 10012
				// expects a QueryStackFreeInputBean. Each passes the request, the response and the
				// message parameter to the matching callback method.
				case 10008:
					if (resp instanceof StationListObjectBean) {
						long callSequence = message.getCallSequence();
						QueryStackInputBean request = (QueryStackInputBean) message
								.getRequest();
						StationListObjectBean response = (StationListObjectBean) resp;
						callback.onGetAllChongDianZhanResponse(callSequence,
								request, response, message.getParameter());
					}
					break;
				case 10009:
					if (resp instanceof RealStationListObjectBean) {
						long callSequence = message.getCallSequence();
						QueryStackInputBean request = (QueryStackInputBean) message
								.getRequest();
						RealStationListObjectBean response = (RealStationListObjectBean) resp;
						callback.onGetAllChongDianZhanInfoResponse(callSequence,
								request, response, message.getParameter());
					}
					break;
				case 10010:
					if (resp instanceof StackListObjectBean) {
						long callSequence = message.getCallSequence();
						QueryStackInputBean request = (QueryStackInputBean) message
								.getRequest();
						StackListObjectBean response = (StackListObjectBean) resp;
						callback.onGetAllChongDianZhuangResponse(callSequence,
								request, response, message.getParameter());
					}
					break;
				case 10011:
					if (resp instanceof RealStackListObjectBean) {
						long callSequence = message.getCallSequence();
						QueryStackInputBean request = (QueryStackInputBean) message
								.getRequest();
						RealStackListObjectBean response = (RealStackListObjectBean) resp;
						callback.onGetAllChongDianZhuangInfoResponse(
								callSequence, request, response,
								message.getParameter());
					}
					break;
				case 10012:
					if (resp instanceof FreeStackListObjectBean) {
						long callSequence = message.getCallSequence();
						QueryStackFreeInputBean request = (QueryStackFreeInputBean) message
								.getRequest();
						FreeStackListObjectBean response = (FreeStackListObjectBean) resp;
						callback.onGetFreeChongDianZhuangTimeResponse(
								callSequence, request, response,
								message.getParameter());
					}
					break;
				// Status 0 refreshes appointments as a user operation. -1 shows the message
				// prefixed with the id, for example "[10101]reason". Any other status, not just 1,
				// sends the user to login.
				case 10101:
					if (resp instanceof BaseBean) {
						long callSequence = message.getCallSequence();
						BaseBean response = (BaseBean) resp;
						if (response.getStatus() == 0) {
							theActivity
									.refreshAppointment(ChargeManMainActivity.OrderRefreshType.UserOperation);
						} else if (response.getStatus() == -1) {
							Toast.makeText(theActivity,
									"[" + message.getMessageID() + "]"
											+ response.getMessage(),
									Toast.LENGTH_LONG).show();
						} else {
							theActivity.toLoginActivity();
						}
					}
					break;
				// Unlike 10101, the toast has no id prefix, and only status 1 leads to login.
				// Other statuses do nothing.
				case 10102:
					if (resp instanceof BaseBean) {
						long callSequence = message.getCallSequence();
						BaseBean response = (BaseBean) resp;
						if (response.getStatus() == 0) {
							theActivity
									.refreshAppointment(ChargeManMainActivity.OrderRefreshType.UserOperation);
						} else if (response.getStatus() == -1) {
							Toast.makeText(theActivity, response.getMessage(),
									Toast.LENGTH_LONG).show();
						} else if (response.getStatus() == 1) {
							theActivity.toLoginActivity();
						}
					}
					break;
				case 10103:
					if (resp instanceof BaseBean) {
						long callSequence = message.getCallSequence();
						BaseBean response = (BaseBean) resp;
						if (response.getStatus() == 0) {
							theActivity
									.refreshAppointment(ChargeManMainActivity.OrderRefreshType.UserOperation);
						} else if (response.getStatus() == -1) {
							Toast.makeText(theActivity,
									"[" + message.getMessageID() + "]"
											+ response.getMessage(),
									Toast.LENGTH_LONG).show();
						} else if (response.getStatus() == 1) {
							theActivity.toLoginActivity();
						}
					}
					break;
				// The order list goes to getData on success. A -1 status goes through onError, the
				// same path as transport errors.
				case 10104:
					if (resp instanceof OrderListObjectBean) {
						long callSequence = message.getCallSequence();
						OrderListObjectBean response = (OrderListObjectBean) resp;
						if (response.getStatus() == 0) {
							theActivity.getData(response);
						} else if (response.getStatus() == -1) {
							theActivity.onError(callSequence,
									message.getMessageID(),
									message.getServiceName(),
									response.getMessage());
						} else if (response.getStatus() == 1) {
							theActivity.toLoginActivity();
						}
					}
					break;
				// On success it both refreshes and shows a short toast. Status 1 does not lead to
				// login here.
				case 10106:
					if (resp instanceof BaseBean) {
						long callSequence = message.getCallSequence();
						BaseBean response = (BaseBean) resp;
						if (response.getStatus() == 0) {
							theActivity
									.refreshAppointment(ChargeManMainActivity.OrderRefreshType.UserOperation);
							Toast.makeText(theActivity, "结束充电成功",
									Toast.LENGTH_SHORT).show();
						} else if (response.getStatus() == -1) {
							Toast.makeText(theActivity,
									"[" + message.getMessageID() + "]"
											+ response.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					}
					break;
				// Only status 0 and -1 are handled. Success calls toShare on the activity.
				case 10107:
					if (resp instanceof ChargeOrderResultBean) {
						long callSequence = message.getCallSequence();
						ChargeOrderResultBean response = (ChargeOrderResultBean) resp;
						if (response.getStatus() == 0) {
							theActivity.toShare();
						} else if (response.getStatus() == -1) {
							Toast.makeText(theActivity, response.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					}
					break;
				case 10108:
					// Declared at switch level, so its scope runs to the end of the switch block.
					long callSequence = message.getCallSequence();
					if (resp instanceof UserInfoResultBean) {
						UserInfoResultBean response = (UserInfoResultBean) resp;
						if (response.getStatus() == 0) {// 请求结果成功
							// The balance is passed on as a float.
							float m_amount = response.getAmount();// 获取余额
							theActivity.getMoney(m_amount);
						} else if (response.getStatus() == -1) {// 请求结果失败
							theActivity.onError(callSequence,
									message.getMessageID(),
									message.getServiceName(),
									response.getMessage());
						} else if (response.getStatus() == 1) {// 令牌不合法
							theActivity.toLoginActivity();
						}
					}
					break;
				// For ids 10201 and 10202, only a status-0 result passes its data list on. Every
				// other status is ignored.
				case 10201:
					if (resp instanceof StationListObjectBean) {
						StationListObjectBean response = (StationListObjectBean) resp;
						if (response.getStatus() == 0) {
							theActivity.getSQLiteDataZhan(response.getDataList());
						}
					}
					break;
				case 10202:
					if (resp instanceof StackListObjectBean) {
						StackListObjectBean response = (StackListObjectBean) resp;
						if (response.getStatus() == 0) {
							theActivity
									.getSQLiteDataZhuang(response.getDataList());
						}
					}
					break;
				}
			}
		}
	}
}
