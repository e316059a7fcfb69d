/*
 * Defines the schema of jidekao.db and how it is created or upgraded. onCreate builds all three
 * tables. onUpgrade rebuilds FAVORITE and ORDER_INFO in four steps: rename to a temp table,
 * recreate under the original name, copy the rows back, and drop the temp table. It then creates
 * LATESTNEWS_INFO if the table is absent.
 */
package com.normelor.jidekao.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据库及表，版本号变化时重建表FAVORITE和ORDER_INFO并保留原有数据
 */
public class SQLiteHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on databases that already exist.
	 */
	private static int DATABASE_VERSION = 6;
	private static String DATABASE_NAME = "jidekao.db";
	public static final String CREATE_FAVORITE_TABLE = "CREATE TABLE IF NOT EXISTS FAVORITE("
			+ "ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "TITLE TEXT NOT NULL," + "URL TEXT NOT NULL," + "DATE TEXT NOT NULL,"
			+ "REMIND TEXT," + "CONTENT TEXT," + "UPDATETIME TEXT NOT NULL)";

	public static final String CREATE_ORDER_TABLE = "CREATE TABLE IF NOT EXISTS ORDER_INFO("
			+ "ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "TITLE TEXT NOT NULL,"
			+ "BODY TEXT,"
			+ "PRICE TEXT NOT NULL,"
			+ "ORDERID TEXT NOT NULL,"
			+ "FLAG TEXT NOT NULL,"
			+ "UPDATETIME TEXT NOT NULL)";

	/**
	 * 创建表LATESTNEWS_INFO，此表用于存储最新新闻，不存放内容
	 */
	public static final String CREATE_LATESTNEWS_TABLE = "CREATE TABLE IF NOT EXISTS LATESTNEWS_INFO("
			+ "ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "TITLE TEXT NOT NULL,"
			+ "DATE TEXT NOT NULL,"
			+ "URL TEXT NOT NULL,"
			+ "AREA TEXT NOT NULL," + "UPDATETIME TEXT NOT NULL)";

	/**
	 * Renaming frees the original name, so the following CREATE TABLE IF NOT EXISTS really builds
	 * the new table while the old rows wait in the temp table.
	 */
	public static final String TEMP_SQL_CREATE_TABLE_FAVORITE = "alter table FAVORITE "
			+ "rename to TEMP_FAVORITE";

	public static final String DROP_TABLE_TEMP_FAVORITE = "DROP TABLE TEMP_FAVORITE";

	/**
	 * The INSERT has no target column list, so the SELECT columns must follow the new table's
	 * column order, and the old table must have every named column.
	 */
	public static final String INSERT_FAVORITE = "INSERT INTO FAVORITE SELECT "
			+ "ID, TITLE, URL, DATE, REMIND, CONTENT, UPDATETIME FROM TEMP_FAVORITE";

	public static final String TEMP_SQL_CREATE_TABLE_ORDERINFO = "alter table ORDER_INFO "
			+ "rename to TEMP_ORDER_INFO";

	public static final String DROP_TABLE_TEMP_ORDERINFO = "DROP TABLE TEMP_ORDER_INFO";

	public static final String INSERT_ORDER_INFO = "INSERT INTO ORDER_INFO SELECT "
			+ "ID, TITLE, BODY, PRICE, ORDERID, FLAG, UPDATETIME FROM TEMP_ORDER_INFO";

	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL(CREATE_FAVORITE_TABLE);
		db.execSQL(CREATE_ORDER_TABLE);
		db.execSQL(CREATE_LATESTNEWS_TABLE);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
		// SQLiteOpenHelper calls onUpgrade only when the stored version is lower than
		// DATABASE_VERSION, so this condition holds on each such call.
		if (oldVersion != newVersion) {
			// FAVORITE
			db.execSQL(TEMP_SQL_CREATE_TABLE_FAVORITE);
			db.execSQL(CREATE_FAVORITE_TABLE);
			// IDs are copied as they are, so existing references to row IDs stay valid after the
			// rebuild.
			db.execSQL(INSERT_FAVORITE);
			db.execSQL(DROP_TABLE_TEMP_FAVORITE);

			// ORDER_INFO
			db.execSQL(TEMP_SQL_CREATE_TABLE_ORDERINFO);
			db.execSQL(CREATE_ORDER_TABLE);
			db.execSQL(INSERT_ORDER_INFO);
			db.execSQL(DROP_TABLE_TEMP_ORDERINFO);

			// LATESTNEWS_INFO
			db.execSQL(CREATE_LATESTNEWS_TABLE);
		}
	}
}
