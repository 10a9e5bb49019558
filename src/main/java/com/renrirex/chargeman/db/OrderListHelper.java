/*
 * Reads and writes cached charging orders in the ORDER_INFO table. getInstance builds one shared
 * instance from the application context, which opens a writable database at construction and
 * reuses it for every call. insertOrderList upserts a batch of order beans keyed by orderSeq and
 * tags each row with the given authId. The three query methods read rows back by owner, choosing
 * that owner from the "orgUser" and "userName" entries of the "count" SharedPreferences.
 * getOrderInfo returns the full list, getActiveOrder counts orders in the active status range, and
 * queryUpdateTime gives the newest stored timestamp.
 */
package com.renrirex.chargeman.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renrirex.isv.chargeman.app.domain.QueryOrderResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单DAO
 * 
 */
public class OrderListHelper {
	/**
	 * Static, yet reassigned by every constructor call; the database it opened is kept in db.
	 */
	static ChongdianzhuangDBHelper dbHelper;
	private SQLiteDatabase db;
	static OrderListHelper instance = null;

	public static OrderListHelper getInstance(Context cxt) {
		if (instance == null) {
			synchronized (OrderListHelper.class) {
				if (instance == null) {
					// The application context keeps this long-lived singleton from holding on to
					// an Activity.
					instance = new OrderListHelper(cxt.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Public, so callers can bypass getInstance; each such call opens another helper and replaces
	 * the static dbHelper.
	 */
	public OrderListHelper(Context context) {
		dbHelper = new ChongdianzhuangDBHelper(context);
		// Opening here means the first getInstance call creates or upgrades the schema on the
		// calling thread.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Builds all ContentValues before taking the lock, then writes them in one transaction; the
	 * authid argument is stored on every row, and later queries filter on that value.
	 */
	public void insertOrderList(String authid, ArrayList<QueryOrderResultBean> orderlist) {
		ContentValues values = null;
		int len = orderlist.size();
		List<ContentValues> cvlist = new ArrayList<ContentValues>();
		for (int i = 0; i < len; i++) {
			values = new ContentValues();
			values.put("orderSeq", (orderlist.get(i).getOrderSeq()));

			values.put("stakeSeq", orderlist.get(i).getStakeSeq());
			values.put("planStartTime", (orderlist.get(i).getPlanStartTime()));
			values.put("planEndTime", (orderlist.get(i).getPlanEndTime()));
			values.put("realStartTime", orderlist.get(i).getRealStartTime());

			values.put("realEndTime", orderlist.get(i).getRealEndTime());
			values.put("orderStatus", (orderlist.get(i).getOrderStatus()));
			values.put("costTime", (orderlist.get(i).getCostTime()));
			values.put("amount", (orderlist.get(i).getAmount()));
			values.put("realAmount", (orderlist.get(i).getRealAmount()));

			values.put("payType", (orderlist.get(i).getPayType()));
			values.put("amountDetail", orderlist.get(i).getAmountDetail());
			values.put("chargeTotal", (orderlist.get(i).getChargeTotal()));
			values.put("actionStatus", orderlist.get(i).getActionStatus());

			values.put("appTip", (orderlist.get(i).getAppTip()));
			values.put("appButton", orderlist.get(i).getAppButton());
			values.put("chargeCurrent", orderlist.get(i).getChargeCurrent());
			values.put("authId", authid);

			values.put("updatedTime", orderlist.get(i).getUpdatetime());
			cvlist.add(values);
		}

		synchronized (ChongdianzhuangDBHelper._writeLock) {
			db.beginTransaction();
			try {
				len = cvlist.size();
				int re = 0;
				for (int i = 0; i < len; i++) {
					// Update by primary key first, and insert only when no row has that orderSeq,
					// so sending the same order again refreshes it instead of breaking the key.
					// For example, in a batch of A and B where only A is stored, A is updated and
					// B is inserted. A null orderSeq throws here and aborts the batch.
					String whereArgs[]= {cvlist.get(i).get("orderSeq").toString()};
					re = db.update(ChongdianzhuangDBHelper.DB_ORDER_INFO, cvlist.get(i), " orderSeq=? ", whereArgs);
					// 没有已存在的订单时插入
					if (re == 0 || re == -1) {
						db.insert(ChongdianzhuangDBHelper.DB_ORDER_INFO, null, cvlist.get(i));
					}
				}

				// Reached only when every row was written; an exception skips this, so
				// endTransaction rolls back the whole batch, and the error is logged, not
				// rethrown.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e(ChongdianzhuangDBHelper.DB_ORDER_INFO, e.getMessage(), e);
			} finally {
				db.endTransaction();
			}
		}
	}

	// 获得进行中的订单个数
	public int getActiveOrder(String authId, Context context) {
		StringBuffer sb = new StringBuffer();
		sb.append("select count(orderSeq) from ");
		sb.append(ChongdianzhuangDBHelper.DB_ORDER_INFO);
		// Active means orderStatus 1 through 5; statuses 0 and below and 6 and above are not
		// counted.
		sb.append(" where orderStatus > 0 and orderStatus <= 5 ");

		// "orgUser" picks the filter. ORDER_INFO keeps the owner only in authId, so 1 matches the
		// stored userName and any other value, including a missing one (-1), matches authId.
		SharedPreferences sp = context.getSharedPreferences("count", Context.MODE_PRIVATE);
		int orgUser = sp.getInt("orgUser", -1);
		String arg;
		if (orgUser == 1) {
			String userName = sp.getString("userName", "");
			sb.append(" and authId = ? ");
			arg = String.valueOf(userName);
		} else if (orgUser == 2) {
			sb.append(" and authId = ? ");
			arg = String.valueOf(authId);
		} else {
			sb.append(" and authId = ? ");
			arg = String.valueOf(authId);
		}

		int r = 0;
		// The owner value is bound as an argument, not concatenated, so quotes in a userName or
		// authId cannot alter the SQL.
		Cursor cursor = db.rawQuery(sb.toString(), new String[] { arg });

		// COUNT returns exactly one row, so this loop reads it once.
		while (cursor.moveToNext()) {
			r = cursor.getInt(0);
		}
		cursor.close();
		return r;
	}

	// 获得订单
	public ArrayList<QueryOrderResultBean> getOrderInfo(String authId, Context context) {
		ArrayList<QueryOrderResultBean> list = new ArrayList<QueryOrderResultBean>();
		QueryOrderResultBean order = null;
		// This order fixes the cursor indexes read below; adding or moving a name here shifts
		// every getX index.
		String[] columns = new String[] { "orderSeq", "stakeSeq", "planStartTime", "planEndTime", "realStartTime",
				"realEndTime", "orderStatus", "costTime", "amount", "realAmount", "payType", "amountDetail",
				"chargeTotal", "actionStatus", "appTip", "appButton", "chargeCurrent", "authId", "updatedTime" };
		Cursor cursor = null;
		SharedPreferences sp = context.getSharedPreferences("count", Context.MODE_PRIVATE);
		int orgUser = sp.getInt("orgUser", -1);
		// Same owner choice as getActiveOrder: orgUser 1 filters by the stored userName, any other
		// value by the authId argument. Rows come newest first by updatedTime, compared as text.
		if (orgUser == 1) {
			String userName = sp.getString("userName", "");
			cursor = db.query(ChongdianzhuangDBHelper.DB_ORDER_INFO, columns, "authId = ?",
					new String[] { userName }, null, null, "updatedTime desc ", null);
		} else if (orgUser == 2) {
			cursor = db.query(ChongdianzhuangDBHelper.DB_ORDER_INFO, columns, " authId = ? ",
					new String[] { authId }, null, null, "updatedTime desc ", null);
		} else {
			cursor = db.query(ChongdianzhuangDBHelper.DB_ORDER_INFO, columns, "authId = ?", new String[] { authId },
					null, null, "updatedTime desc ", null);
		}
		while (cursor.moveToNext()) {
			order = new QueryOrderResultBean();
			order.setOrderSeq(cursor.getString(0));
			order.setStakeSeq(cursor.getInt(1));
			order.setPlanStartTime(cursor.getString(2));
			order.setPlanEndTime(cursor.getString(3));
			order.setRealStartTime(cursor.getString(4));
			order.setRealEndTime(cursor.getString(5));

			order.setOrderStatus(cursor.getInt(6));
			order.setCostTime(cursor.getInt(7));
			// amount and realAmount are read as floats although the table declares them integer.
			order.setAmount(cursor.getFloat(8));
			order.setRealAmount(cursor.getFloat(9));
			order.setPayType(cursor.getInt(10));
			order.setAmountDetail(cursor.getString(11));

			order.setChargeTotal(cursor.getInt(12));

			order.setActionStatus(cursor.getInt(13));
			order.setAppTip(cursor.getString(14));
			order.setAppButton(cursor.getString(15));
			order.setChargeCurrent(cursor.getInt(16));
			order.setAuthId(cursor.getString(17));

			order.setUpdatetime(cursor.getString(18));
			list.add(order);
		}
		cursor.close();
		return list;
	}

	// 获得订单中的的最大updatedtime 最近更新时间
	public String queryUpdateTime(String authId, Context context) {
		String rtn = "";
		// max over a varchar column compares text, so it yields the latest time only if every
		// updatedTime uses one sortable format.
		String[] columns = new String[] { "max(updatedTime)" };
		Cursor cursor = null;
		SharedPreferences sp = context.getSharedPreferences("count", Context.MODE_PRIVATE);
		int orgUser = sp.getInt("orgUser", -1);
		if (orgUser == 1) {
			String userName = sp.getString("userName", "");
			cursor = db.query(ChongdianzhuangDBHelper.DB_ORDER_INFO, columns, "authId = ?",
					new String[] { userName }, null, null, "updatedTime desc ", null);
		} else if (orgUser == 2) {
			cursor = db.query(ChongdianzhuangDBHelper.DB_ORDER_INFO, columns, "authId = ?", new String[] { authId },
					null, null, "updatedTime desc ", null);

		} else {
			cursor = db.query(ChongdianzhuangDBHelper.DB_ORDER_INFO, columns, "authId = ?", new String[] { authId },
					null, null, "updatedTime desc ", null);
		}
		// An aggregate without GROUP BY always returns one row, and with no matching orders its
		// value is NULL, so the method then returns null rather than the empty default.
		while (cursor.moveToNext()) {
			rtn = cursor.getString(0);
		}
		cursor.close();
		return rtn;
	}
}
