/*
 * Follows a priced material from TikuActivity through Act's payment to the stored order. It then
 * checks OrderCheckActivity's list and its empty-list toast, switching Billing between unpaid and
 * paid.
 */
package com.normelor.jidekao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.jidekao.pay.Act;
import com.normelor.jidekao.sqlite.NewsSQLite;
import com.normelor.jidekao.utils.OrderCheckActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class PayAndOrderTest {

	@After
	public void unpaid() {
		// Returns Billing to unpaid so that a paid state does not carry into the next test.
		Billing.setPaid(false);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void unpaidStoresNothingAndPaidStoresTheOrder() {
		TikuActivity tiku = TikuActivityTest.open("题库");
		// Row 1 of the question-bank sort is a priced bank whose order flag is 4, so while
		// unbought it starts Act.
		Intent buy = TikuActivityTest.click(tiku, 1);
		Act act = Robolectric.buildActivity(Act.class, buy).setup().get();
		assertEquals("2026年事业单位公共基础知识题库", text(act, R.id.name));
		assertEquals("内容包含2026年事业单位公共基础知识题库，可下载打印！", text(act, R.id.body));
		assertTrue(text(act, R.id.price).contains("1.00"));
		assertTrue(text(act, R.id.orderID).contains(buy.getStringExtra("orderID")));

		// While unpaid, a press stores no order under flag 4, leaves Act open, and the row still
		// leads to Act.
		act.findViewById(R.id.alipay).performClick();
		NewsSQLite nsql = new NewsSQLite(RuntimeEnvironment.getApplication());
		assertNull(nsql.getOrderID("4"));
		assertFalse(act.isFinishing());
		assertEquals(Act.class.getName(), TikuActivityTest.click(tiku, 1).getComponent().getClassName());

		Billing.setPaid(true);
		// Once paid, the other button takes the same path. The order is stored with the intent's
		// order ID, the success toast shows and Act finishes, after which the row opens its file
		// with ACTION_VIEW.
		act.findViewById(R.id.wxpay).performClick();
		assertEquals(buy.getStringExtra("orderID"), nsql.getOrderID("4"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(act.isFinishing());
		Intent open = TikuActivityTest.click(tiku, 1);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://files.example.com/tiku/ggjc.rar", open.getDataString());
	}

	@Test
	public void orderListShowsOrdersNewestFirst() {
		// Two orders stored one after the other must be listed newest first.
		TikuActivityTest.storeOrder("0", "111111111111");
		TikuActivityTest.storeOrder("2", "222222222222");
		final OrderCheckActivity orders = Robolectric.buildActivity(OrderCheckActivity.class).setup().get();
		final ListView lv = (ListView) orders.findViewById(R.id.list_veiw_order);
		// Waits until the activity has set an adapter, because the rows arrive after setup
		// returns.
		Screens.waitFor(() -> lv.getAdapter() != null);
		List<Map<String, Object>> rows = Screens.rows(lv);
		assertEquals(Arrays.asList("资料2", "资料0"), Arrays.asList(rows.get(0).get("title"), rows.get(1).get("title")));
		View first = lv.getAdapter().getView(0, null, lv);
		// A row's remind view shows the labelled order number.
		assertEquals("订单号:222222222222", ((TextView) first.findViewById(R.id.remind)).getText().toString());
		assertEquals(View.GONE, orders.findViewById(R.id.layout_order_proBar).getVisibility());
	}

	@Test
	public void emptyOrderListToasts() {
		final OrderCheckActivity orders = Robolectric.buildActivity(OrderCheckActivity.class).setup().get();
		// With no stored orders, hiding the progress bar comes with a toast that urges a first
		// purchase.
		Screens.waitFor(() -> orders.findViewById(R.id.layout_order_proBar).getVisibility() == View.GONE);
		assertEquals("您暂时还没有购买任何资料，请立即下单购买！", ShadowToast.getTextOfLatestToast());
	}
}
