/*
 * Reads and writes three tables of the local SQLite database: favorite news, orders, and the
 * latest news per area. Each method asks the shared helper for a database, runs a single statement
 * or query, and closes the database before returning. Query methods copy rows into string maps or
 * lists whose keys are lowercase names for the screens. Insert methods stamp each row with the
 * current local time as UPDATETIME. Apart from building the object with a Context, the methods
 * need no call order.
 */
package com.normelor.jidekao.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库操作（收藏的新闻、订单、最新新闻）
 */
public class NewsSQLite {

	/**
	 * Shared by every method; each call opens its own database from this helper and closes it
	 * afterwards.
	 */
	private SQLiteHelper sqlHelper;

	public NewsSQLite(Context context) {
		sqlHelper = new SQLiteHelper(context);
	}

	/**
	 * 向数据库中插入一条新闻数据，包括：title，url，date，remind和content
	 * 
	 * @param newsMap
	 *            待插入的数据
	 * @return 插入行的ID，插入失败时返回-1
	 */
	public int insertNewsMap(Map<String, String> newsMap) {
		// Local time in yyyy-MM-dd HH:mm:ss form goes into UPDATETIME, while DATE holds the news
		// item's own date taken from the map.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = dateFormat.format(new Date());

		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		// A missing map key puts null into the column, and TITLE, URL and DATE are NOT NULL, so
		// that insert fails and SQLiteDatabase.insert returns -1.
		values.put("TITLE", newsMap.get("title"));
		values.put("URL", newsMap.get("url"));
		values.put("DATE", newsMap.get("date"));
		values.put("REMIND", newsMap.get("remind"));
		values.put("CONTENT", newsMap.get("content"));
		values.put("UPDATETIME", dateStr);

		long flag = db.insert("FAVORITE", null, values);
		db.close();
		// The long row ID is narrowed to int for callers.
		return (int) flag;
	}

	/**
	 * 查询数据库中所有的新闻，查询后按照ID进行降序排列
	 * 
	 * @return 返回用于界面显示的数据结构
	 */
	public List<Map<String, String>> getFavoriteNews() {
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		// IDs come from AUTOINCREMENT, so descending ID lists the most recently saved favorites
		// first.
		String sql = "SELECT * FROM FAVORITE ORDER BY ID DESC";
		List<Map<String, String>> newsMapList = new ArrayList<Map<String, String>>();

		Cursor sor = db.rawQuery(sql, null);

		if (sor.moveToFirst()) {
			do {
				Map<String, String> newsMap = new HashMap<String, String>();
				// The numeric row ID is returned as text, which is the form deleteFavoriteNews
				// takes back.
				newsMap.put("id", String.valueOf(sor.getInt(sor.getColumnIndex("ID"))));
				newsMap.put("title", sor.getString(sor.getColumnIndex("TITLE")));
				newsMap.put("url", sor.getString(sor.getColumnIndex("URL")));
				newsMap.put("date", sor.getString(sor.getColumnIndex("DATE")));
				newsMap.put("remind", sor.getString(sor.getColumnIndex("REMIND")));
				newsMap.put("content", sor.getString(sor.getColumnIndex("CONTENT")));

				newsMapList.add(newsMap);
			} while (sor.moveToNext());
		}

		sor.close();
		db.close();

		// 末尾追加一条空白数据
		Map<String, String> lastMap = new HashMap<String, String>();
		// The padding row has single-space values and no "id" key, so the list always has one more
		// entry than there are stored rows, even when the table is empty.
		lastMap.put("title", " ");
		lastMap.put("url", " ");
		lastMap.put("remind", " ");
		lastMap.put("date", " ");
		lastMap.put("content", " ");
		newsMapList.add(lastMap);

		return newsMapList;
	}

	/**
	 * 获取收藏新闻的标题
	 * 
	 * @return 保存在数据库中收藏新闻的标题集合
	 */
	public List<String> getExistTitles() {
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		// With no ORDER BY the title order is not fixed, and duplicate titles are kept.
		String sql = "SELECT TITLE FROM FAVORITE";
		List<String> titleList = new ArrayList<String>();

		Cursor sor = db.rawQuery(sql, null);

		if (sor.moveToFirst()) {
			do {
				String title = sor.getString(sor.getColumnIndex("TITLE"));
				titleList.add(title);
			} while (sor.moveToNext());
		}

		sor.close();
		db.close();

		return titleList;
	}

	/**
	 * 根据当前新闻ID，对数据库中保存的该新闻进行删除操作
	 * 
	 * @param id
	 *            在数据库中保存的新闻ID值
	 */
	public void deleteFavoriteNews(String id) {
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		// The ID is bound as a parameter; an ID that matches no row deletes nothing.
		String sql = "DELETE FROM FAVORITE WHERE ID=?";
		db.execSQL(sql, new Object[] { id });
		db.close();
	}

	/**
	 * 清除数据库中保存的所有的新闻
	 */
	public void cleanFavoriteNews() {
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		// This removes every row, but AUTOINCREMENT keeps counting, so new favorites get IDs above
		// the highest ID ever used.
		String sql = "DELETE FROM FAVORITE";
		db.execSQL(sql);
		db.close();
	}

	/**
	 * 根据flag值获取一个订单号（如果此数据存在，则直接返回订单号；如果此数据对应的订单号不存在，则返回null）
	 * 
	 * @param flag
	 *            一个类型的flag
	 * @return 返回对应flag的订单号
	 */
	public String getOrderID(String flag) {
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		// If several rows share a flag, only the first row the cursor returns is used.
		String sql = "SELECT * FROM ORDER_INFO WHERE FLAG=?";
		String orderID = null;
		// String.valueOf turns a null flag into the text "null", so a null flag only matches rows
		// whose FLAG is literally that text.
		Cursor sor = db.rawQuery(sql, new String[] { String.valueOf(flag) });
		if (sor.moveToFirst()) {
			orderID = sor.getString(sor.getColumnIndex("ORDERID"));
		}
		sor.close();
		db.close();
		return orderID;
	}

	/**
	 * 将订单信息插入到数据库
	 * 
	 * @param orderMap
	 *            订单数据：title，body，orderID，price和flag
	 */
	public void insertOrder(Map<String, String> orderMap) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = dateFormat.format(new Date());

		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		// Keys are case-sensitive ("orderID"). The result of insert is discarded, so the caller
		// cannot tell whether a row with a missing NOT NULL value was stored.
		values.put("TITLE", orderMap.get("title"));
		values.put("BODY", orderMap.get("body"));
		values.put("ORDERID", orderMap.get("orderID"));
		values.put("PRICE", orderMap.get("price"));
		values.put("FLAG", orderMap.get("flag"));
		values.put("UPDATETIME", dateStr);

		db.insert("ORDER_INFO", null, values);
		db.close();
	}

	/**
	 * 查询order_info表中的所有订单
	 * 
	 * @return 按照ID倒序排列的数据
	 */
	public List<Map<String, String>> getOrderInfos() {
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		// Newest orders come first, as IDs only grow.
		String sql = "SELECT * FROM ORDER_INFO ORDER BY ID DESC";
		List<Map<String, String>> orderMapList = new ArrayList<Map<String, String>>();
		Cursor sor = db.rawQuery(sql, null);
		if (sor.moveToFirst()) {
			do {
				Map<String, String> orderMap = new HashMap<String, String>();

				String title = sor.getString(sor.getColumnIndex("TITLE"));
				String body = sor.getString(sor.getColumnIndex("BODY"));
				String price = sor.getString(sor.getColumnIndex("PRICE"));
				String order_ID = sor.getString(sor.getColumnIndex("ORDERID"));
				String order_Time = sor.getString(sor.getColumnIndex("UPDATETIME"));

				orderMap.put("title", title);
				orderMap.put("body", body);
				orderMap.put("price", price);
				// The stored order number is shown with a display label in front, so this value is
				// not the raw ORDERID; getOrderID returns the raw value. FLAG is not copied into
				// the map.
				orderMap.put("orderID", "订单号:" + order_ID);
				orderMap.put("orderTime", order_Time);

				orderMapList.add(orderMap);
			} while (sor.moveToNext());
		}
		sor.close();
		db.close();

		return orderMapList;
	}

	/**
	 * 插入最新新闻列表
	 */
	public void insertLatestNews(List<Map<String, String>> latestNews) {
		// One timestamp is computed for the whole batch, so every row inserted in this call gets
		// the same UPDATETIME.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = dateFormat.format(new Date());

		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		// Each row is inserted on its own, outside any transaction. A map with a missing required
		// field makes only that insert return -1, and the others are still stored. An empty list
		// just opens and closes the database.
		for (Map<String, String> newsMap : latestNews) {
			ContentValues values = new ContentValues();

			values.put("TITLE", newsMap.get("title"));
			values.put("DATE", newsMap.get("date"));
			values.put("URL", newsMap.get("url"));
			values.put("AREA", newsMap.get("area"));
			values.put("UPDATETIME", dateStr);

			db.insert("LATESTNEWS_INFO", null, values);
		}
		db.close();
	}

	/**
	 * 获取指定区域保存在数据表中的所有title
	 * 
	 * @param area
	 *            区域
	 * @return 标题集合
	 */
	public List<String> getLatestTitles(String area) {
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		String sql = "SELECT TITLE FROM LATESTNEWS_INFO WHERE AREA=?";
		List<String> titleList = new ArrayList<String>();

		// As in getOrderID, a null area becomes the text "null" before it is bound.
		Cursor sor = db.rawQuery(sql, new String[] { String.valueOf(area) });

		if (sor.moveToFirst()) {
			do {
				String title = sor.getString(sor.getColumnIndex("TITLE"));
				titleList.add(title);
			} while (sor.moveToNext());
		}

		sor.close();
		db.close();

		return titleList;
	}

	/**
	 * 清空指定区域在数据表中保存的数据
	 * 
	 * @param area
	 *            区域
	 */
	public void cleanLatestTitles(String area) {
		// The DELETE works through getReadableDatabase because that method normally returns the
		// same read-write database as getWritableDatabase.
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		String sql = "DELETE FROM LATESTNEWS_INFO WHERE AREA=?";
		db.execSQL(sql, new Object[] { String.valueOf(area) });
		db.close();
	}
}
