/*
 * Starts ContentActivity under Robolectric for flags 1, 2 and 5, with NewsSite started before each
 * test, and checks the HTML finally handed to its WebView.
 */
package com.normelor.jidekao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.normelor.jidekao.train.TrainMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.NewsSite;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

	@Before
	public void site() throws Exception {
		NewsSite.start();
	}

	/** Starts ContentActivity with a caller's extras and returns the page its WebView shows. */
	private static String page(int flag, String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra("flag", flag).putExtra(key, value)
				.putExtra("title", "标题").putExtra("date", "12-15").putExtra("remind", "招聘信息");
		ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		final WebView webView = (WebView) activity.findViewById(R.id.content_view);
		// Visibility becomes VISIBLE only in the activity's Handler, so this waits out the worker
		// thread; after that the progress bar must be GONE.
		Screens.waitFor(() -> webView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.content_proBar).getVisibility());
		// The shadow keeps the data of the last loadDataWithBaseURL call, which is the full page
		// string.
		return shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void latestArticleShowsTheTextBetweenTheMarkers() {
		String html = page(1, "url", "http://www.163gz.com/gzzp8/zkxx/202612/a1.shtml");
		// Flag 1 adds the title extra as a heading, and footer and navigation text outside the
		// markers must be cut away.
		assertTrue(html, html.contains("公开招聘事业单位工作人员500名"));
		assertTrue(html, html.contains("标题"));
		assertFalse(html, html.contains("版权所有"));
		assertFalse(html, html.contains("首页"));
	}

	@Test
	public void latestArticleWithoutMarkersShowsTheBusyText() {
		String html = page(1, "url", "http://www.163gz.com/gzzp8/zkxx/202612/a2.shtml");
		assertTrue(html, html.contains("亲，服务器太忙了。。。请稍后再刷新尝试！"));
		assertFalse(html, html.contains("正在维护"));
	}

	@Test
	public void regionArticleShowsTheSecondHeadingAndTheText() {
		String html = page(2, "url", "http://www.gzdysx.com/share/guiyang/2026/1.html");
		// Flag 2 adds no heading from the extras, so this h4 holding the article's own title comes
		// from getSZContentHtml.
		assertTrue(html, html.contains("<h4 align='center'>贵阳市2026年事业单位公开招聘公告"));
		assertTrue(html, html.contains("面向社会公开招聘工作人员300名"));
		assertFalse(html, html.contains("贵州招考网"));
	}

	@Test
	public void bundleShowsItsLinks() {
		// The fourth bundle's url string goes in as htmlUrl and must appear verbatim in the
		// formatted page.
		String links = TrainMaterial.consTKMaterial().get(3).get("url");
		String html = page(5, "htmlUrl", links);
		assertTrue(html, html.contains(links));
	}
}
