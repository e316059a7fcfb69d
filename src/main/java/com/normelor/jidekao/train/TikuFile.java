/*
 * Holds one study-material record as a BmobObject: name, file, price, order flag, external link
 * and sort. Callers read it through getters, and no setters are present.
 */
package com.normelor.jidekao.train;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 学习资料（题库等）的信息bean类
 */
public class TikuFile extends BmobObject {

	//资料名称
	private String fileName;

	//资料文件
	private BmobFile file;

	//价格，免费资料为null
	private String price;

	//订单标志，与本地订单表的FLAG对应
	private String orderFlag;

	//资料的外部链接
	private String tkUrl;

	//资料分类
	private String zlSort;

	public String getFileName() {
		return fileName;
	}
	public BmobFile getFile() {
		return file;
	}
	public String getPrice() {
		return price;
	}
	public String getOrderFlag() {
		return orderFlag;
	}
	public String getTkUrl() {
		return tkUrl;
	}
}
