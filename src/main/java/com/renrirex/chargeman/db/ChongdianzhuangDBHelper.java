/*
 * Defines the SQLite schema for the database file renrirex.db, which holds a station table, a
 * charging-pile table and the ORDER_INFO order table. SQLiteOpenHelper calls onCreate on first
 * open to build the three tables. It calls onUpgrade when the requested version is above the
 * stored one, and that drops and rebuilds all three, so every cached row is lost. The public lock
 * object and the order table name are shared with the order DAO, which synchronizes its batch
 * writes on that lock.
 */
package com.renrirex.chargeman.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChongdianzhuangDBHelper extends SQLiteOpenHelper {
	// 充电桩的数据库
	private static final String DB_NAME = "renrirex.db";
	/**
	 * Raising this number makes the next open run onUpgrade, which wipes and recreates every
	 * table.
	 */
	private static final int version = 4;

	/**
	 * Zero-length array used as a monitor, which OrderListHelper holds around its write
	 * transaction so that batch writes through this class run one at a time.
	 */
	public static final byte[] _writeLock = new byte[0];
	// 订单表
	public static final String DB_ORDER_INFO = "ORDER_INFO";

	public ChongdianzhuangDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public ChongdianzhuangDBHelper(Context cxt) {
		this(cxt, DB_NAME, null, version);
	}

	/**
	 * Lets the caller pick the schema version while keeping the fixed file name; a value above the
	 * stored version triggers onUpgrade and its full wipe.
	 */
	public ChongdianzhuangDBHelper(Context cxt, int version) {
		this(cxt, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createChongDianZhan(db);
		createChongDianZhuang(db);
		createOrderInfo(db);
	}

	/** 充电桩表 ChongDianZhuang 1 */
	private void createChongDianZhuang(SQLiteDatabase db) {
		// IF NOT EXISTS makes this statement do nothing when the table is already present.
		String sql = "create table if not exists ChongDianZhuang(" + "id integer primary key autoincrement,"
				+ "stakeSeq varchar(20)," + "strStakeNO varchar(20)," + "strstationSeq varchar(20),"
				+ "strStakeName varchar(20)," + "updatetime varchar(20))";

		db.execSQL(sql);
	}

	/** 充电站表 充电站列表 2 */
	private void createChongDianZhan(SQLiteDatabase db) {
		String sql = "create table if not exists ChongDianZhan(" + "id integer primary key autoincrement,"
				+ "strstationSeq varchar(20)," + "strStationNO varchar(20)," + "latitude double,"
				+ "longitude double," + "needReservation integer," + "strStationName varchar(20),"
				+ "authId varchar(20)," + "strStationAddress varchar(50)," + "position varchar(50),"
				+ "updatetime varchar(20))";
		db.execSQL(sql);
	}

	/** 订单表 3 */
	private void createOrderInfo(SQLiteDatabase db) {
		// Plain CREATE TABLE without IF NOT EXISTS, so this succeeds only when ORDER_INFO is
		// absent; both callers run it on a fresh database or right after the drop. orderSeq is the
		// primary key that the DAO's update matches on.
		String sql = "CREATE TABLE ";
		sql = sql + DB_ORDER_INFO;
		sql = sql + " (orderSeq varchar(30) NOT NULL,";
		sql = sql + " stakeSeq integer,";
		sql = sql + " planStartTime varchar(30),";
		sql = sql + " planEndTime varchar(30),";
		sql = sql + " realStartTime varchar(30),";
		sql = sql + " realEndTime varchar(30),";

		sql = sql + " orderStatus integer, ";
		sql = sql + " costTime integer, ";
		sql = sql + " amount integer, ";
		sql = sql + " realAmount integer, ";
		sql = sql + " payType integer, ";
		sql = sql + " amountDetail varchar(20),";
		sql = sql + " chargeTotal integer, ";

		// getActionStatus()
		sql = sql + " actionStatus integer,";
		sql = sql + " appTip varchar(100),";
		sql = sql + " appButton varchar(50),";
		// getChargeCurrent()
		sql = sql + " chargeCurrent integer, ";
		// 登录查询用
		sql = sql + " authId varchar(50), ";

		// getUpdatetime()
		sql = sql + " updatedTime varchar(20), primary key(orderSeq))";
		db.execSQL(sql);
		Log.i(DB_ORDER_INFO, "创建订单列表成功");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops run before the recreates because the order table creation needs ORDER_INFO gone;
		// oldVersion and newVersion are not consulted, so every upgrade discards all stored rows.
		db.execSQL("DROP TABLE IF EXISTS " + DB_ORDER_INFO);
		db.execSQL("DROP TABLE IF EXISTS ChongDianZhuang");
		db.execSQL("DROP TABLE IF EXISTS ChongDianZhan");
		createChongDianZhan(db);
		createChongDianZhuang(db);
		createOrderInfo(db);
	}
}
