/*
 * Stores, as a Bmob object, an app address to share and a flag string for that share link, each
 * with a plain getter and setter.
 */
package com.normelor.jidekao.train;

import cn.bmob.v3.BmobObject;

public class ShareUrl extends BmobObject {
	/**
	 * 需要分享的APP的网址
	 */
	private String appUrl;
	
	/**
	 * 分享链接的标志符
	 */
	private String urlFlag;

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getUrlFlag() {
		return urlFlag;
	}

	public void setUrlFlag(String urlFlag) {
		this.urlFlag = urlFlag;
	}

}
