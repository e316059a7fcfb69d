/*
 * Shows an article or material page in a WebView, choosing by the Intent's flag how its HTML is
 * built. Flag 5 formats the htmlUrl extra on the calling thread. Any other flag builds a header
 * from the extras and fetches the page on a new thread: flag 1 uses getConentHtml, and every other
 * value, including the default 0 when the extra is missing, uses getSZContentHtml. Each path posts
 * the finished string to the Handler, which swaps the progress bar for the WebView.
 */
package com.normelor.jidekao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.normelor.jidekao.jsoup.JsoupHtml;

/**
 * 内容详情页面。flag 1：最新新闻网页；flag 2：各地区新闻网页；flag 5：htmlUrl中的资料链接
 */
public class ContentActivity extends Activity {

	/**
	 * The charset meta and the utf-8 argument to loadDataWithBaseURL keep Chinese text from being
	 * decoded with another encoding.
	 */
	private static final String htmlHead = "<html><head><meta charset='utf-8'/></head><body>";
	private static final String htmlEnd = "</body></html>";

	WebView webView;
	ProgressBar proBar;
	private Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_content);
		webView = (WebView)findViewById(R.id.content_view);
		proBar = (ProgressBar)findViewById(R.id.content_proBar);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				proBar.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadDataWithBaseURL(null, (String)msg.obj, "text/html", "utf-8", null);
			}
		};

		Intent intent = getIntent();
		final int flag = intent.getIntExtra("flag", 0);
		if(flag == 5){
			String html = JsoupHtml.formatContentToHtml(intent.getStringExtra("htmlUrl"), htmlHead, htmlEnd);
			handler.sendMessage(handler.obtainMessage(0, html));
			return;
		}
		final String url = intent.getStringExtra("url");
		//页面头部：标题（仅最新新闻）、发布日期和信息分类
		String title = flag == 1 ? "<h4 align='center'>" + TextUtils.htmlEncode(intent.getStringExtra("title")) + "</h4>" : "";
		final String htmlStar = htmlHead + title + "<p align='center'>"
				+ TextUtils.htmlEncode(intent.getStringExtra("date") + " " + intent.getStringExtra("remind")) + "</p>";
		new Thread(new Runnable() {
			public void run() {
				String html;
				if(flag == 1){
					html = JsoupHtml.getConentHtml(url, htmlStar, htmlEnd);
				}else{
					html = JsoupHtml.getSZContentHtml(url, htmlStar, htmlEnd);
				}
				handler.sendMessage(handler.obtainMessage(0, html));
			}
		}).start();
	}
}
