/*
 * Calls JsoupHtml's list and content parsers directly, without an activity, after NewsSite is
 * started once for the whole class. The tests pin down the parsers' output maps, their defaults
 * and their empty results.
 */
package com.normelor.jidekao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normelor.jidekao.jsoup.JsoupHtml;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.NewsSite;

public class JsoupHtmlTest {

	@BeforeClass
	public static void site() throws Exception {
		NewsSite.start();
	}

	@Test
	public void dailyPracticeListTakesItemsWithTwoLinks() {
		List<Map<String, String>> items = JsoupHtml.getXCStudyByday("http://www.offcn.com/xcyl/");
		// Only three entries qualify. The first parses its own title and date, the next two keep
		// the default title, and the second also keeps the default date label.
		assertEquals(3, items.size());
		assertEquals("数量关系练习题", items.get(0).get("title"));
		assertEquals("12-15", items.get(0).get("date"));
		assertEquals("http://www.offcn.com/xcyl/2026/1.html", items.get(0).get("url"));
		assertEquals("行测练习", items.get(1).get("title"));
		assertEquals("最新", items.get(1).get("date"));
		// a second link with no full-width colon keeps the defaults
		assertEquals("行测练习", items.get(2).get("title"));
		assertEquals("http://www.offcn.com/xcyl/2026/4.html", items.get(2).get("url"));
	}

	@Test
	public void latestListSkipsLinksTooShortForDateAndTitle() {
		List<Map<String, Object>> items = JsoupHtml.getNewsListByJsoup("http://www.163gz.com/gzzp8/zkxx/");
		// Seven rows remain, the same count TabNewsActivity shows on its first page, with the
		// exam-plan entry last.
		assertEquals(7, items.size());
		assertEquals("2026年度全省人事考试计划", items.get(6).get("title"));
	}

	@Test
	public void pageWithoutItsListGivesAnEmptyList() {
		// Given a page of the wrong kind, each parser yields an empty list rather than null.
		assertTrue(JsoupHtml.getNewsListByJsoup("http://www.163gz.com/gzzp8/zkxx/202612/a2.shtml").isEmpty());
		assertTrue(JsoupHtml.getSZNewsMapByJsoup("http://www.gzdysx.com/share/guiyang/2026/1.html").isEmpty());
		assertTrue(JsoupHtml.getXCStudyByday("http://www.offcn.com/xcyl/2026/2.html").isEmpty());
	}

	@Test
	public void practicePageContentBetweenItsMarks() {
		String html = JsoupHtml.getConentOfDay("http://www.offcn.com/xcyl/2026/1.html", "<body>", "</body>");
		// The head and end arguments wrap the text cut out between the page's marks, so the result
		// starts with the head argument.
		assertTrue(html, html.startsWith("<body><p>1、某单位有职工120人"));
		assertTrue(html, html.contains("A. 60 B. 80 C. 90 D. 100</p>"));
		assertFalse(html, html.contains("contentleft2-over") || html.contains("页脚"));

		// Without the marks, the busy text appears between head and end; its wording differs from
		// the busy text that ContentActivity's flag 1 path shows.
		String busy = JsoupHtml.getConentOfDay("http://www.offcn.com/xcyl/2026/2.html", "<body>", "</body>");
		assertEquals("<body>亲，服务器太忙了。。。请您稍后再试试！</body>", busy);
	}

	@Test
	public void areaFromRegionUrl() {
		assertEquals("黔西南", JsoupHtml.getAreaStr("http://www.gzdysx.com/share/qianxinan/"));
		assertEquals("黔南州", JsoupHtml.getAreaStr("http://www.gzdysx.com/share/qiannan/"));
		// A URL that ends at the share folder, with no region segment, falls back to the default
		// area name.
		assertEquals("贵阳市", JsoupHtml.getAreaStr("http://www.gzdysx.com/share/"));
	}
}
