/*
 * Builds an order number as a string of twelve random decimal digits, leading zeros included.
 */
package com.normelor.jidekao.pay;

import java.util.Random;

/**
 * 创建订单方法
 */
public class CreateOrder {

	/**
	 * 
	 * @return 用于返回一个订单号
	 */
	public static String getOrder() {
		String order = "";
		Random random = new Random();
		for (int i = 0; i < 12; i++) {
			order += random.nextInt(10);
		}
		return order;
	}
}
