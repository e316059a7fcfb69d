/*
 * Drives TabNewsActivity under Robolectric with NewsSite started. It covers first-load marking,
 * the category filter, paging and its edge toasts, refresh, region tabs, and where row clicks
 * lead. Waits go through Screens.settle, which holds until no thread runs app code and the
 * progress bar is hidden, so assertions see the finished list.
 */
package com.normelor.jidekao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.NewsSite;

@RunWith(RobolectricTestRunner.class)
public class TabNewsActivityTest {

	private TabNewsActivity activity;
	private ListView lv;

	@Before
	public void open() throws Exception {
		NewsSite.start();
		activity = launch();
		lv = (ListView) activity.findViewById(R.id.text_veiw_news);
	}

	/**
	 * Each launch is a new activity over the same database, which lets a second launch see what
	 * the first one stored.
	 */
	private TabNewsActivity launch() {
		TabNewsActivity started = Robolectric.buildActivity(TabNewsActivity.class).setup().get();
		waitLoaded(started);
		return started;
	}

	private static void waitLoaded(final TabNewsActivity screen) {
		Screens.settle(() -> screen.findViewById(R.id.news_proBar).getVisibility() == View.GONE);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		waitLoaded(activity);
	}

	private List<String> column(String key) {
		List<String> values = new ArrayList<String>();
		for (Map<String, Object> row : Screens.rows(lv)) {
			// String.valueOf lets resource ids and missing values be compared as text; a missing
			// key gives the string null.
			values.add(String.valueOf(row.get(key)));
		}
		return values;
	}

	private Map<String, Object> row(String title) {
		for (Map<String, Object> row : Screens.rows(lv)) {
			if (row.get("title").equals(title)) {
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private Intent clickRow(String title) {
		// The position comes from the adapter rows, so the click hits the row with that title
		// wherever sorting placed it; the result is null when nothing was started.
		lv.performItemClick(null, Screens.rows(lv).indexOf(row(title)), 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void latestNewsSortedByDateAndMarkedNewUntilStored() {
		assertEquals(View.VISIBLE, lv.getVisibility());
		// Dates run newest first, and on a first load every row is marked as new.
		assertEquals(Arrays.asList("12-15", "12-15", "12-15", "12-14", "12-14", "12-10", "12-10"), column("date"));
		assertEquals(new HashSet<String>(Arrays.asList("New News")), new HashSet<String>(column("readNum")));
		Map<String, Object> zp = row("2026年贵州省事业单位公开招聘工作人员公告");
		assertEquals("招聘信息", zp.get("remind"));
		// The category picks both the remind text and the drawable stored as picUrl.
		assertEquals(R.drawable.zp_img, zp.get("picUrl"));
		assertEquals("其他信息", row("2026年度全省人事考试计划").get("remind"));

		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals(Screens.rows(lv).get(0).get("title"), ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertEquals("New News", ((TextView) first.findViewById(R.id.remind)).getText().toString());
		assertTrue(((ImageView) first.findViewById(R.id.tb_pic)).getDrawable() != null);

		// A second launch finds the titles the first launch stored, so each row shows a read-count
		// label instead of the new mark.
		lv = (ListView) launch().findViewById(R.id.text_veiw_news);
		assertEquals(7, Screens.rows(lv).size());
		for (String readNum : column("readNum")) {
			assertTrue(readNum, readNum.startsWith("今日阅读量："));
		}
	}

	@Test
	public void spinnerFiltersByCategory() {
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		// Position 5 of the spinner is the recruitment category; filtering can finish after
		// setSelection returns, hence the waits.
		assertEquals("招聘信息", spinner.getItemAtPosition(5));
		spinner.setSelection(5);
		Screens.waitFor(() -> Screens.rows(lv).size() == 1);
		assertEquals("2026年贵州省事业单位公开招聘工作人员公告", Screens.rows(lv).get(0).get("title"));
		spinner.setSelection(6);
		Screens.waitFor(() -> Screens.rows(lv).size() == 2);
		assertEquals(Arrays.asList("其他信息", "其他信息"), column("remind"));
		spinner.setSelection(0);
		Screens.waitFor(() -> Screens.rows(lv).size() == 7);
	}

	@Test
	public void pagingDownAndUpWithToastsAtBothEnds() {
		// Exceptions on worker threads would not fail the test by themselves, so the default
		// handler collects them for the final check.
		final List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		click(R.id.news_upPage);
		assertEquals("已经到首页", ShadowToast.getTextOfLatestToast());

		click(R.id.news_downPage);
		assertEquals(Arrays.asList("12-05", "12-05", "12-01"), column("date"));
		// Page 3 has no items, which gives a toast and hides the list.
		click(R.id.news_downPage);
		assertEquals("没有考试信息，请稍后刷新！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, lv.getVisibility());
		// Twelve more clicks reach page 15, the last page with items; one more press gives the
		// last-page toast.
		for (int page = 4; page <= 15; page++) {
			click(R.id.news_downPage);
		}
		assertEquals(Arrays.asList("08-01", "07-28"), column("date"));
		click(R.id.news_downPage);
		assertEquals("已经到最后一页", ShadowToast.getTextOfLatestToast());

		// Thirteen clicks go back to page 2, and one more reaches the seven-row first page.
		for (int page = 14; page >= 2; page--) {
			click(R.id.news_upPage);
		}
		assertEquals(Arrays.asList("12-05", "12-05", "12-01"), column("date"));
		click(R.id.news_upPage);
		assertEquals(7, Screens.rows(lv).size());
		ShadowToast.reset();
		// Keeps the adapter now shown so the wait below can tell when the reload has replaced it.
		final Object shown = lv.getAdapter();
		click(R.id.news_upPage);
		assertEquals("已经到首页", ShadowToast.getTextOfLatestToast());
		// the spinner reset reloads the page shown
		Screens.waitFor(() -> lv.getAdapter() != shown || !crashes.isEmpty());
		Thread.setDefaultUncaughtExceptionHandler(before);
		assertEquals(new ArrayList<Throwable>(), crashes);
		assertEquals(7, Screens.rows(lv).size());
	}

	@Test
	public void refreshReloadsTheTabShown() {
		// Refresh reloads the first tab, whose titles the first load already stored, so no row is
		// marked new.
		click(R.id.flush_button);
		assertEquals(7, Screens.rows(lv).size());
		assertFalse(column("readNum").contains("New News"));

		click(R.id.tv_title_bar_zy);
		// After a tab switch, refresh reloads that tab rather than the first one.
		click(R.id.flush_button);
		assertEquals(Arrays.asList("遵义市2026年事业单位招聘公告", "遵义市2026年公务员考试报名须知"), column("title"));
	}

	@Test
	public void regionTabShowsItsListAndAFailedRegionToasts() {
		click(R.id.tv_title_bar_gy);
		// A region entry without a date shows the default date label, and every row carries the
		// tab's area.
		assertEquals(Arrays.asList("12-16", "12-16", "12-12", "最新"), column("date"));
		assertEquals(new HashSet<String>(Arrays.asList("贵阳市")), new HashSet<String>(column("area")));
		TextView gy = (TextView) activity.findViewById(R.id.tv_title_bar_gy);
		// The selected tab gets the slide-bar background and white text, the news tab loses its
		// background, and the spinner and page-down button are hidden.
		assertEquals(R.drawable.slidebar, shadowOf(gy.getBackground()).getCreatedFromResId());
		assertEquals(Color.WHITE, gy.getCurrentTextColor());
		assertNull(activity.findViewById(R.id.tv_title_bar_news).getBackground());
		assertEquals(View.GONE, activity.findViewById(R.id.spinner).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.news_downPage).getVisibility());
		assertEquals("贵阳市", ((TextView) activity.findViewById(R.id.news_tab)).getText().toString());

		click(R.id.tv_title_bar_as);
		// A region whose list fails to load shows the failure toast.
		assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());

		click(R.id.tv_title_bar_news);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.spinner).getVisibility());
		assertEquals(7, Screens.rows(lv).size());
	}

	@Test
	public void rowClickOpensContentOrBrowser() {
		Intent latest = clickRow("2026年省直机关遴选面试公告");
		// A latest-news row opens ContentActivity with flag 1 and passes its url, date, remind and
		// title.
		assertEquals(ContentActivity.class.getName(), latest.getComponent().getClassName());
		assertEquals(1, latest.getIntExtra("flag", 0));
		assertEquals("http://www.163gz.com/gzzp8/zkxx/202612/a4.shtml", latest.getStringExtra("url"));
		assertEquals("12-14", latest.getStringExtra("date"));
		assertEquals("面试信息", latest.getStringExtra("remind"));
		assertEquals("2026年省直机关遴选面试公告", latest.getStringExtra("title"));

		Intent other = clickRow("关于2026年度考试安排的说明");
		// Another row starts ACTION_VIEW for its url instead.
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		assertEquals("http://rst.guizhou.gov.cn/zwgk/1.html", other.getDataString());

		click(R.id.tv_title_bar_gy);
		Intent region = clickRow("贵阳市2026年事业单位公开招聘公告");
		// Region rows use flag 2, or fall back to ACTION_VIEW in the same way.
		assertEquals(2, region.getIntExtra("flag", 0));
		assertEquals("http://www.gzdysx.com/share/guiyang/2026/1.html", region.getStringExtra("url"));
		assertEquals("招聘信息", region.getStringExtra("remind"));
		Intent regionOther = clickRow("贵阳市2026年教师招聘体检公告");
		assertEquals(Intent.ACTION_VIEW, regionOther.getAction());
		assertEquals("http://www.gysrs.cn/tz/3.html", regionOther.getDataString());
	}

	@Test
	public void backClosesTheScreen() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
