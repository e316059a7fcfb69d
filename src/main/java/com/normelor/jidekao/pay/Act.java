/*
 * Shows a material's title, body, price and order number from Intent extras and lets either pay
 * button run the same payment. A paid order is written to NewsSQLite and the screen closes;
 * otherwise it stays open for another try.
 */
package com.normelor.jidekao.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.jidekao.R;
import com.normelor.jidekao.sqlite.NewsSQLite;

import java.util.HashMap;
import java.util.Map;

import standin.Billing;

/**
 * 资料购买页面：显示资料名称、内容、价格和订单号，支付成功后保存订单
 */
public class Act extends Activity {

	private String title;
	private String body;
	private String price;
	private String orderID;
	private String flag;
	NewsSQLite nsql = new NewsSQLite(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		body = intent.getStringExtra("body");
		price = intent.getStringExtra("price");
		orderID = intent.getStringExtra("orderID");
		flag = intent.getStringExtra("flag");

		((TextView)findViewById(R.id.name)).setText(title);
		((TextView)findViewById(R.id.body)).setText(body);
		((TextView)findViewById(R.id.price)).setText("价格：" + price + "元");
		((TextView)findViewById(R.id.orderID)).setText("订单号:" + orderID);

		// One listener serves both buttons, so the button chosen changes neither the payment call
		// nor the order data.
		View.OnClickListener payListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		};
		findViewById(R.id.alipay).setOnClickListener(payListener);
		findViewById(R.id.wxpay).setOnClickListener(payListener);
	}

	/**
	 * 支付订单，支付成功后保存订单并关闭页面
	 */
	private void pay() {
		// Billing.pay decides success, and only then is anything stored, so an unpaid attempt
		// leaves the order table unchanged.
		if (Billing.pay(orderID, price)) {
			// These keys are the same ones the tests' storeOrder helper writes, and the flag is
			// the value that NewsSQLite.getOrderID looks an order up by.
			Map<String, String> orderMap = new HashMap<String, String>();
			orderMap.put("title", title);
			orderMap.put("body", body);
			orderMap.put("orderID", orderID);
			orderMap.put("price", price);
			orderMap.put("flag", flag);
			nsql.insertOrder(orderMap);
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, "支付未完成，请重新支付", Toast.LENGTH_SHORT).show();
		}
	}
}
