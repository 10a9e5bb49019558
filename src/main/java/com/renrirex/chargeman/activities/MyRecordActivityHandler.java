/*
 * Handles REST replies for MyRecordActivity and acts on each by message ID. Every branch first
 * checks the reply's type and then reads its status. Status 0 reloads or shows the order list, and
 * -1 shows the server's message in a toast. Status 1 is handled only for IDs 10102 and 10104,
 * where it opens LoginActivity. The activity is held weakly, so replies that arrive after it has
 * been collected are dropped.
 */
package com.renrirex.chargeman.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renrirex.chargeman.db.OrderListHelper;
import com.renrirex.common.imap.MessageBean;
import com.renrirex.isv.chargeman.app.domain.BaseBean;
import com.renrirex.isv.chargeman.app.domain.ChargeOrderResultBean;
import com.renrirex.isv.chargeman.app.domain.OrderListObjectBean;
import com.renrirex.isv.chargeman.app.domain.QueryOrderResultBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MyRecordActivityHandler extends Handler {
	private WeakReference<MyRecordActivity> mActivity;
	private SharedPreferences sp;
	/**
	 * User name read once at construction; it keys the stored order list.
	 */
	private String useAuthId;
	private ArrayList<QueryOrderResultBean> orderList;

	public MyRecordActivityHandler(MyRecordActivity activity) {
		mActivity = new WeakReference<MyRecordActivity>(activity);
		sp = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		useAuthId=sp.getString("userName","");

	}

	@Override
	public void handleMessage(Message msg) {
		// Only messages whose obj is a MessageBean reach the REST handling; all messages still
		// pass to the base class afterwards.
		if (msg.obj instanceof MessageBean) {
			MessageBean message= (MessageBean) msg.obj;
			handleRestMessage(message);
		}
		super.handleMessage(msg);
	}

	/*
	 * 以下的public void handleRestMessage(MessageBean
	 * message)的代码部分就是使用的Rest服务访问
	 */
	public void handleRestMessage(MessageBean message) {
		MyRecordActivity theActivity = mActivity.get();
		// The weak reference is cleared once the activity has been collected, and nothing is shown
		// then.
		if (theActivity == null) {
			return;
		}
		Object resp = message.getResponse();
		switch (message.getMessageID()) {
			case 10102:
				if (resp instanceof BaseBean) {
					BaseBean response = (BaseBean) resp;
					if (response.getStatus() == 0) {
						theActivity.updata();
					} else if (response.getStatus() == -1) {
						Toast.makeText(theActivity, response.getMessage(), Toast.LENGTH_SHORT).show();
					} else if (response.getStatus() == 1) {
						Intent intent = new Intent(theActivity, com.renrirex.chargeman.activities.LoginActivity.class);
						theActivity.startActivity(intent);
					}
				}
				break;
			case 10104:
				if (resp instanceof OrderListObjectBean) {
					OrderListObjectBean response = (OrderListObjectBean) resp;
					if (response.getStatus() == 0) {
						// The server list is first written to OrderListHelper under the user name
						// and then read back, so the screen shows what getOrderInfo returns rather
						// than the raw reply.
						orderList = (ArrayList<QueryOrderResultBean>) response.getDataList();
						OrderListHelper helper = OrderListHelper.getInstance(theActivity);
						helper.insertOrderList(useAuthId, orderList);
						orderList = helper.getOrderInfo(useAuthId, theActivity);
						theActivity.getAllData(orderList);
					} else if (response.getStatus() == -1) {
						Toast.makeText(theActivity, response.getMessage(), Toast.LENGTH_SHORT).show();


					}else if (response.getStatus() == 1) {
						Intent intent = new Intent(theActivity, com.renrirex.chargeman.activities.LoginActivity.class);
						theActivity.startActivity(intent);
					}
				}
				break;
			case 10106:
				if (resp instanceof BaseBean) {
					BaseBean response = (BaseBean) resp;
					if (response.getStatus() == 0) {
						// A successful action reply triggers a fresh list query through updata.
						theActivity.updata();
					} else if (response.getStatus() == -1) {
						Toast.makeText(theActivity, response.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 10107:
				if (resp instanceof ChargeOrderResultBean) {
					ChargeOrderResultBean response = (ChargeOrderResultBean) resp;
					if (response.getStatus() == 0) {
						theActivity.updata();
					} else if (response.getStatus() == -1) {
						Toast.makeText(theActivity, response.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}

}
