/*
 * Caches charging stations and charging stakes in two SQLite tables, ChongDianZhan and
 * ChongDianZhuang, through one writable database opened in the constructor. Both insert methods
 * upsert: they update by key and insert when no row matched. They do this inside a transaction
 * held under the helper's static _writeLock; the read methods take no lock. A stake row stores its
 * station's strstationSeq. getChongdianzhanId returns that value, and getChongdianzhanName joins
 * on it to reach the station name.
 */
package com.renrirex.chargeman.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renrirex.chargeman.db.ChongdianzhuangDBHelper;
import com.renrirex.isv.chargeman.app.domain.QueryStackResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryStationResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电站、充电桩DAO
 * 
 */
public class ChongdianzhanDao {
	private static final String TAG = "ChongdianzhanDao";
	private ChongdianzhuangDBHelper dbHelper;
	private SQLiteDatabase db;

	public ChongdianzhanDao(Context context) {
		// The helper gets the application context, so it never keeps a reference to a passed-in
		// Activity.
		dbHelper = new ChongdianzhuangDBHelper(context.getApplicationContext());
		// The database stays open for the DAO's whole life; no method here closes it.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Upserts each station for this user, keyed by strstationSeq and authId. A null or empty list
	 * changes nothing.
	 */
	public void insertData(String authId, List<QueryStationResultBean> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		// The lock is a static field on the helper class, so two ChongdianzhanDao instances never
		// run their write transactions at the same time.
		synchronized (ChongdianzhuangDBHelper._writeLock) {
			db.beginTransaction();
			try {
				for (QueryStationResultBean station : list) {
					ContentValues values = new ContentValues();
					values.put("strstationSeq", station.getStationSeq());
					values.put("strStationNO", station.getStrStationNO());
					values.put("latitude", station.getLatitude());
					values.put("longitude", station.getLongitude());
					values.put("needReservation", station.getNeedReservation());
					values.put("strStationName", station.getStrStationName());
					values.put("authId", authId);
					values.put("strStationAddress", station.getStrStationAddress());
					values.put("position", station.getPosition());
					values.put("updatetime", station.getUpdatetime());
					// 没有已存在的充电站时插入
					int re = db.update("ChongDianZhan", values, "strstationSeq=? and authId=?",
							new String[] { station.getStationSeq(), authId });
					// update returns the number of matched rows; 0 means this station has no row
					// for this user yet. A second sync of the same seq and authId therefore
					// updates the row in place instead of adding a duplicate.
					if (re == 0) {
						db.insert("ChongDianZhan", null, values);
					}
				}
				// If any row throws, this line is skipped, endTransaction rolls back the whole
				// list, and the exception is only logged, so the caller sees no failure.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * Upserts each stake, keyed by stakeSeq. A null or empty list changes nothing.
	 */
	public void insertzhuangData(List<QueryStackResultBean> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		synchronized (ChongdianzhuangDBHelper._writeLock) {
			db.beginTransaction();
			try {
				for (QueryStackResultBean stake : list) {
					ContentValues values = new ContentValues();
					values.put("stakeSeq", stake.getStakeSeq());
					values.put("strStakeNO", stake.getStrStakeNO());
					// The seq is stored as a string, the same form insertData uses for stations,
					// so the join in getChongdianzhanName compares values of the same type.
					values.put("strstationSeq", String.valueOf(stake.getStationSeq()));
					values.put("strStakeName", stake.getStrStakeName());
					values.put("updatetime", stake.getUpdatetime());
					// 没有已存在的充电桩时插入
					int re = db.update("ChongDianZhuang", values, "stakeSeq=?", new String[] { stake.getStakeSeq() });
					// Stakes are keyed by stakeSeq alone, with no authId, so all users share one
					// row per stake.
					if (re == 0) {
						db.insert("ChongDianZhuang", null, values);
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			} finally {
				db.endTransaction();
			}
		}
	}

	// 获得该用户的充电站列表
	public ArrayList<QueryStationResultBean> getModeList(String authId, Context context) {
		ArrayList<QueryStationResultBean> list = new ArrayList<QueryStationResultBean>();
		// The setters below read by index, so reordering this array means renumbering every
		// cursor.getX call.
		String[] columns = new String[] { "strstationSeq", "strStationNO", "latitude", "longitude", "needReservation",
				"strStationName", "strStationAddress", "position", "updatetime" };
		// Rows are ordered by id, which is insertion order, so an upserted station keeps the
		// position of its first insert.
		Cursor cursor = db.query("ChongDianZhan", columns, "authId = ?", new String[] { authId }, null, null, "id");
		while (cursor.moveToNext()) {
			QueryStationResultBean station = new QueryStationResultBean();
			station.setStationSeq(cursor.getString(0));
			station.setStrStationNO(cursor.getString(1));
			station.setLatitude(cursor.getDouble(2));
			station.setLongitude(cursor.getDouble(3));
			station.setNeedReservation(cursor.getInt(4));
			station.setStrStationName(cursor.getString(5));
			station.setStrStationAddress(cursor.getString(6));
			station.setPosition(cursor.getString(7));
			station.setUpdatetime(cursor.getString(8));
			list.add(station);
		}
		cursor.close();
		return list;
	}

	// 获得该用户充电站的最大updatetime，没有时为""
	public String queryUpdateTime(String authId, Context context) {
		// max over no rows yields one NULL row, which queryString turns into "".
		return queryString("select max(updatetime) from ChongDianZhan where authId=?", authId, "");
	}

	// 充电桩所属充电站的编号，未知的充电桩为null
	public String getChongdianzhanId(String stakeSeq) {
		// order by id desc limit 1 takes the latest inserted row if a stake seq was ever stored
		// more than once.
		return queryString("select strstationSeq from ChongDianZhuang where stakeSeq=? order by id desc limit 1",
				stakeSeq, null);
	}

	// 充电桩名称，未知的充电桩为""
	public String getChongdianzhuangName(String stakeSeq) {
		return queryString("select strStakeName from ChongDianZhuang where stakeSeq=? order by id desc limit 1",
				stakeSeq, "");
	}

	/**
	 * Despite the name, the key is a stake seq: the name of the station that stake belongs to, or
	 * "" if unknown.
	 */
	public String getChongdianzhanName(String stakeSeq) {
		// limit 1 has no order, so when a stake's station is stored for several authIds, any one
		// of those rows may supply the name.
		return queryString("select s.strStationName from ChongDianZhuang z join ChongDianZhan s"
				+ " on s.strstationSeq=z.strstationSeq where z.stakeSeq=? limit 1", stakeSeq, "");
	}

	/**
	 * First column of the first row, or the default when there is no row or the value is NULL.
	 */
	private String queryString(String sql, String arg, String def) {
		String rtn = def;
		// arg is bound to the single ? placeholder, so every query passed in must have exactly one
		// parameter.
		Cursor cursor = db.rawQuery(sql, new String[] { arg });
		if (cursor.moveToFirst() && !cursor.isNull(0)) {
			rtn = cursor.getString(0);
		}
		cursor.close();
		return rtn;
	}
}
