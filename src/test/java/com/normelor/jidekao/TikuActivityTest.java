/*
 * Opens TikuActivity for a material sort and checks the list order and what each row click starts.
 * A priced item with no stored order goes to Act; a bought or free item opens its file or link;
 * some bought bundles open ContentActivity; the closing row starts nothing. It also covers a
 * failed table read and the swipe that closes the screen.
 */
package com.normelor.jidekao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.normelor.jidekao.pay.Act;
import com.normelor.jidekao.sqlite.NewsSQLite;
import com.normelor.jidekao.train.TrainMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TikuActivityTest {

	/**
	 * Title of the closing row that ends each list shown here, taken from
	 * TrainMaterial.getLastMap.
	 */
	static final String LAST = TrainMaterial.getLastMap().get("title");

	private TikuActivity activity;
	private ListView lv;

	@After
	public void defaultTables() {
		// unreadableTableToasts points this property at a missing folder; clearing it gives later
		// tests the default tables.
		System.clearProperty("bmob.data.dir");
	}

	/** Starts TikuActivity with tk_flag and waits for its list. */
	static TikuActivity open(String tkFlag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikuActivity.class).putExtra("tk_flag", tkFlag);
		final TikuActivity started = Robolectric.buildActivity(TikuActivity.class, intent).setup().get();
		Screens.waitFor(() -> started.findViewById(R.id.list_veiw_train).getVisibility() == View.VISIBLE);
		return started;
	}

	/** Clicks row position and returns the intent it started, or null. */
	static Intent click(TikuActivity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.list_veiw_train);
		list.performItemClick(null, position, position);
		// Null when the click started nothing, as for the closing row.
		return shadowOf(screen).getNextStartedActivity();
	}

	static void storeOrder(String flag, String orderID) {
		Map<String, String> order = new HashMap<String, String>();
		order.put("title", "资料" + flag);
		order.put("body", "内容");
		order.put("orderID", orderID);
		order.put("price", "2.00");
		order.put("flag", flag);
		// Writes the same keys Act.pay writes, so the screens treat the flag as bought; the price
		// and body are fixed.
		new NewsSQLite(RuntimeEnvironment.getApplication()).insertOrder(order);
	}

	private List<Object> titles() {
		List<Object> titles = new ArrayList<Object>();
		for (Map<String, Object> row : Screens.rows(lv)) {
			titles.add(row.get("title"));
		}
		return titles;
	}

	private void show(String tkFlag) {
		activity = open(tkFlag);
		lv = (ListView) activity.findViewById(R.id.list_veiw_train);
	}

	@Test
	public void tikuListsStoredRowsNewestFirstThenBundlesThenClosingRow() {
		show("题库");
		// The sort's stored rows come first, newest first, then the TrainMaterial bundles, then
		// the closing row.
		List<Object> expected = new ArrayList<Object>(Arrays.asList(
				"2026年公务员行测题库", "2026年事业单位公共基础知识题库", "申论范文精选（免费）"));
		for (Map<String, String> bundle : TrainMaterial.consTKMaterial()) {
			expected.add(bundle.get("title"));
		}
		expected.add(LAST);
		assertEquals(expected, titles());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_train_proBar).getVisibility());
	}

	@Test
	public void otherSortListsOnlyItsRows() {
		show("行测");
		// Another sort lists only its own rows and the closing row, with no bundles.
		assertEquals(Arrays.asList("行测解题技巧", "行测常识笔记", LAST), titles());
	}

	@Test
	public void unreadableTableToasts() {
		System.setProperty("bmob.data.dir", "target/no-such-folder");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikuActivity.class).putExtra("tk_flag", "题库");
		Robolectric.buildActivity(TikuActivity.class, intent).setup();
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast carries the failure prefix and ends with ,9015 after the error text.
		assertTrue(toast, toast.startsWith("获取数据失败：") && toast.endsWith(",9015"));
	}

	@Test
	public void otherSortOpensTkUrlOrFileAndClosingRowDoesNothing() {
		show("行测");
		// Row 0 opens its tkUrl, row 1 opens its file's URL, and the closing row starts nothing.
		Intent tkUrl = click(activity, 0);
		assertEquals(Intent.ACTION_VIEW, tkUrl.getAction());
		assertEquals("http://www.example.com/xc/jq.html", tkUrl.getDataString());
		assertEquals("http://files.example.com/xc/bj.pdf", click(activity, 1).getDataString());
		assertNull(click(activity, 2));
	}

	@Test
	public void pricedRowGoesToActUntilItsOrderIsStored() {
		show("题库");
		Intent buy = click(activity, 0);
		assertEquals(Act.class.getName(), buy.getComponent().getClassName());
		assertEquals("2026年公务员行测题库", buy.getStringExtra("title"));
		assertEquals("内容包含2026年公务员行测题库，可下载打印！", buy.getStringExtra("body"));
		assertEquals("1.50", buy.getStringExtra("price"));
		assertEquals("5", buy.getStringExtra("flag"));
		// The body is built from the title, and the order ID is twelve digits.
		assertTrue(buy.getStringExtra("orderID").matches("[0-9]{12}"));

		storeOrder("5", "123456789012");
		// With an order stored under flag 5, the same row opens its file instead of Act.
		Intent open = click(activity, 0);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://files.example.com/tiku/xc.rar", open.getDataString());

		// Row 2 is free and opens directly; row 7 is the closing row, after three stored rows and
		// four bundles at positions 0 to 6.
		assertEquals("http://files.example.com/tiku/sl.rar", click(activity, 2).getDataString());
		assertNull(click(activity, 7));
	}

	@Test
	public void bundlesGoToActOrOpenOnceOrdered() {
		show("题库");
		List<Map<String, String>> bundles = TrainMaterial.consTKMaterial();
		String[] prices = {"2.00", "2.00", "5.00", "5.00"};
		for (int i = 0; i < 4; i++) {
			Intent buy = click(activity, 3 + i);
			assertEquals(Act.class.getName(), buy.getComponent().getClassName());
			// Bundles at rows 3 to 6 carry flags 0 to 3, and each order is stored only after its
			// own click, so the next bundle still goes to Act.
			assertEquals(String.valueOf(i), buy.getStringExtra("flag"));
			assertEquals(prices[i], buy.getStringExtra("price"));
			assertEquals(bundles.get(i).get("title"), buy.getStringExtra("title"));
			storeOrder(String.valueOf(i), "00000000000" + i);
		}
		for (int i = 0; i < 2; i++) {
			// Bought bundles 0 and 1 open their url with ACTION_VIEW, while bundles 2 and 3 open
			// ContentActivity with flag 5 and the url as htmlUrl.
			Intent open = click(activity, 3 + i);
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals(bundles.get(i).get("url"), open.getDataString());
		}
		for (int i = 2; i < 4; i++) {
			Intent content = click(activity, 3 + i);
			assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
			assertEquals(5, content.getIntExtra("flag", 0));
			assertEquals(bundles.get(i).get("url"), content.getStringExtra("htmlUrl"));
		}
	}

	@Test
	public void rightwardSwipeCloses() {
		show("行测");
		long t = SystemClock.uptimeMillis();
		// The touch goes down at x 40 and up at x 400 with 10 pixels of vertical drift; this fast,
		// mostly horizontal 360-pixel rightward move must finish the screen.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 305, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400, 310, 0));
		assertTrue(activity.isFinishing());
	}
}
