/*
 * Exercises NewsSQLite against a Robolectric database that starts empty in each test. It covers
 * favorites with their ordering and blank placeholder row, orders looked up by flag, latest titles
 * kept per area, and a schema upgrade that must keep stored data.
 */
package com.normelor.jidekao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.normelor.jidekao.sqlite.NewsSQLite;
import com.normelor.jidekao.sqlite.SQLiteHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsSQLiteTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final NewsSQLite nsql = new NewsSQLite(context);

	/**
	 * The url is built from the title, so even a null title gives a non-null url; only the title
	 * decides the -1 result below.
	 */
	private static Map<String, String> news(String title, String area) {
		Map<String, String> news = new HashMap<String, String>();
		news.put("title", title);
		news.put("url", "http://www.163gz.com/" + title);
		news.put("date", "12-15");
		news.put("remind", "招聘信息");
		news.put("area", area);
		return news;
	}

	private List<String> titles(List<Map<String, String>> rows) {
		List<String> titles = new ArrayList<String>();
		for (Map<String, String> row : rows) {
			titles.add(row.get("title"));
		}
		return titles;
	}

	@Test
	public void favorites() {
		assertTrue(nsql.insertNewsMap(news("甲", "全省")) > 0);
		nsql.insertNewsMap(news("乙", "全省"));
		// A null title is refused with -1 instead of a row id.
		assertEquals(-1, nsql.insertNewsMap(news(null, "全省")));
		List<Map<String, String>> favorites = nsql.getFavoriteNews();
		// Favorites come newest first, and getFavoriteNews ends with a single-space placeholder
		// row; getExistTitles lists only real titles, in insert order.
		assertEquals(Arrays.asList("乙", "甲", " "), titles(favorites));
		assertEquals(Arrays.asList("甲", "乙"), nsql.getExistTitles());

		// The first favorite is the newest, so deleting it removes the second insert.
		nsql.deleteFavoriteNews(favorites.get(0).get("id"));
		assertEquals(Arrays.asList("甲"), nsql.getExistTitles());
		nsql.cleanFavoriteNews();
		// Cleaning removes every real favorite, but the placeholder row still comes back.
		assertEquals(Arrays.asList(" "), titles(nsql.getFavoriteNews()));
	}

	@Test
	public void orders() {
		TikuActivityTest.storeOrder("0", "111111111111");
		TikuActivityTest.storeOrder("3", "333333333333");
		assertEquals("333333333333", nsql.getOrderID("3"));
		// An unknown flag gives null rather than an empty string.
		assertNull(nsql.getOrderID("9"));
		List<Map<String, String>> orders = nsql.getOrderInfos();
		assertEquals(Arrays.asList("资料3", "资料0"), titles(orders));
		// Order rows carry the order number already prefixed with its label, as the order list
		// shows it.
		assertEquals("订单号:333333333333", orders.get(0).get("orderID"));
	}

	@Test
	public void latestTitlesReplacedPerArea() {
		nsql.insertLatestNews(Arrays.asList(news("甲", "全省"), news("乙", "全省"), news("丙", "贵阳市")));
		// Cleaning one area leaves the other area's titles in place.
		nsql.cleanLatestTitles("全省");
		nsql.insertLatestNews(Arrays.asList(news("丁", "全省")));
		assertEquals(Arrays.asList("丁"), nsql.getLatestTitles("全省"));
		assertEquals(Arrays.asList("丙"), nsql.getLatestTitles("贵阳市"));
	}

	@Test
	public void upgradeKeepsFavoritesAndOrders() {
		nsql.insertNewsMap(news("甲", "全省"));
		TikuActivityTest.storeOrder("1", "111111111111");
		SQLiteDatabase db = new SQLiteHelper(context).getWritableDatabase();
		// Dropping the stored version to 5 makes the next open run the helper's upgrade to 6, and
		// the favorites and orders must survive it.
		db.setVersion(5);
		db.close();

		assertEquals(Arrays.asList("甲"), nsql.getExistTitles());
		assertEquals("111111111111", nsql.getOrderID("1"));
		SQLiteDatabase upgraded = new SQLiteHelper(context).getReadableDatabase();
		assertEquals(6, upgraded.getVersion());
		upgraded.close();
	}
}
