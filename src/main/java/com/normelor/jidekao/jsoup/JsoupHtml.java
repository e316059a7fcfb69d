/*
 * Scrapes exam-related web pages with jsoup and turns them into maps for list views or into HTML
 * strings for display. The list methods fetch a page, pick one container by CSS selector and build
 * one map per link, tagging news items with a category label and a drawable resource id chosen by
 * keywords. The content methods cut a region out of the fetched page and wrap it in the caller's
 * htmlStar and htmlEnd through formatContentToHtml. Errors are printed, and each method then
 * returns an empty list, null or a fallback message, depending on which one it is.
 */
package com.normelor.jidekao.jsoup;

import com.normelor.jidekao.R;
import com.normelor.jidekao.train.TrainMaterial;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JsoupHtml {

	public static void main(String[] args) {
	
	}
	
	/**
	 * 从招聘考试信息页面爬取新闻列表
	 * 相关技术：jsoup，java
	 */
	public static List<Map<String, Object>> getNewsListByJsoup(String url){
			// Values are Object because "picUrl" holds an int drawable resource id while the other
			// keys hold strings.
			List<Map<String,Object>> newsListMap = new ArrayList<Map<String,Object>>();
			Document doc;
			try {
				doc = Jsoup.connect(url).timeout(10000).get();
				Element span = doc.select("span.style331").first();
				// A page without the container yields an empty list. A network failure does the
				// same, since connect throws before any item is added.
				if(span == null){
					return newsListMap;
				}
				Elements ments = span.select("a[href]");
				for(Element ent:ments){
					Map<String,Object> newsMap = new HashMap<String, Object>();
					String newsUrl="" ; 	
					String atitle="";		
					String date="";			
					String readNum="";		
					String reMind="";		
					String title="";	
					String area = "全省";
					
					newsUrl=ent.absUrl("href");
					atitle = ent.text();//这里有date、title两项
	
					// The link text holds the date and then the title. For a 12-character text,
					// chars 0–4 become the date, chars 5–6 are skipped, and chars 7–11 become the
					// title. A text of exactly 7 characters gives an empty title.
					if(atitle.length() < 7){//放不下date和title的链接不是新闻
						continue;
					}
					date = atitle.substring(0, 5);
					title = atitle.substring(7);
					readNum = "今日阅读量："+TrainMaterial.getReadNum();
					reMind = "其他信息";
					newsMap.put("picUrl",R.drawable.jdk_img);
					// The keyword checks are not exclusive, so the last match wins. A title with
					// both "招聘" and "报名" ends up as "报名信息" with bm_img.
					if(title.contains("招聘")){
						reMind = "招聘信息";
						newsMap.put("picUrl",R.drawable.zp_img);
					}
					if(title.contains("面试")){
						reMind = "面试信息";
						newsMap.put("picUrl",R.drawable.ms_img);
					}
					if(title.contains("成绩")){
						reMind = "成绩信息";
						newsMap.put("picUrl",R.drawable.cj_img);
					}
					if(title.contains("体检")){
						reMind = "体检信息";
						newsMap.put("picUrl",R.drawable.tj_img);
					}
					if(title.contains("报名")){
						reMind = "报名信息";
						newsMap.put("picUrl",R.drawable.bm_img);
					}
					newsMap.put("url",newsUrl);
					newsMap.put("title", title);
					newsMap.put("date", date);
					newsMap.put("readNum", readNum);
					newsMap.put("remind", reMind);
					newsMap.put("area", area);
					newsListMap.add(newsMap);
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		return newsListMap;
	}
	
	/**
	 * Returns three fixed title/date maps for testing lists without network access.
	 */
	public static List<Map<String,String>> createTestMapList(){
		List<Map<String,String>> testMapList = new ArrayList<Map<String,String>>();
		Map<String,String> testMap1 = new HashMap<String,String>();
		testMap1.put("title", "测试标题1");
		testMap1.put("date", "测试时间1");
		testMapList.add(testMap1);
		
		Map<String,String> testMap2 = new HashMap<String,String>();
		testMap2.put("title", "测试标题2");
		testMap2.put("date", "测试时间2");
		testMapList.add(testMap2);
		
		Map<String,String> testMap3 = new HashMap<String,String>();
		testMap3.put("title", "测试标题3");
		testMap3.put("date", "测试时间3");
		testMapList.add(testMap3);
		
		return testMapList;
	}

	public static String getConentHtml(String contentUrl,
				String htmlStar, String htmlEnd) {
		String content = null;
		try {
			Document doc = Jsoup.connect(contentUrl).timeout(5000).get();
			String html = doc.toString();
			int star = html.indexOf("<!--Content Start-->");
			int end = html.indexOf("<!--Content End-->");
			// Requiring both indexes to be above 0 rejects missing markers (-1). The offset of 20
			// is the length of the start marker, so the marker itself is left out.
			if(star>0&&end>0){
				String subcontent = html.substring(star+20, end);
				content = formatContentToHtml(subcontent,htmlStar, htmlEnd);
			}else{//处理没有分标识符的内容
				content = formatContentToHtml("亲，服务器太忙了。。。请稍后再刷新尝试！",
						htmlStar, htmlEnd);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return content;
	}
	
	/**
	 * 实时招聘信息页面
	 */
	public static List<Map<String,Object>> getSZNewsMapByJsoup(String url){
		List<Map<String,Object>> newsMapList = new ArrayList<Map<String,Object>>();
		Document doc;
		try {
			doc = Jsoup.connect(url).timeout(15000).get();
			Element ment = doc.select("ul.list_arc_list").first();
			if(ment == null){
				return newsMapList;
			}
			Elements ments = ment.getElementsByTag("li");
			for(Element ent:ments){
				Map<String,Object> newsMap = new HashMap<String,Object>();
				Element mentDate = ent.getElementsByTag("span").first();
				// Only list items with a span, which carries the date, become news entries. The
				// first anchor of such an item is then taken as the link.
				if(mentDate!=null){
					Element mentUrl = ent.getElementsByTag("a").first();
					
					String link = mentUrl.absUrl("href");
					String text = mentUrl.text();
					String readNum = "今日阅读量："+TrainMaterial.getReadNum();
					String reMind = " ";
					newsMap.put("picUrl",R.drawable.jdk_img);
					if(text.contains("招聘")){
						reMind = "招聘信息";
						newsMap.put("picUrl",R.drawable.zp_img);
					}
					if(text.contains("面试")){
						reMind = "面试信息";
						newsMap.put("picUrl",R.drawable.ms_img);
					}
					if(text.contains("成绩")){
						reMind = "成绩信息";
						newsMap.put("picUrl",R.drawable.cj_img);
					}
					if(text.contains("体检")){
						reMind = "体检信息";
						newsMap.put("picUrl",R.drawable.tj_img);
					}
					if(text.contains("报名")){
						reMind = "报名信息";
						newsMap.put("picUrl",R.drawable.bm_img);
					}
					newsMap.put("url",link);
					newsMap.put("title", text);
					newsMap.put("readNum", readNum);
					newsMap.put("remind", reMind);
					// The area comes from the page URL, so every item on one page gets the same
					// area.
					String area = getAreaStr(url);//从网页的url中判断地区
					newsMap.put("area", area);
					
					String date = mentDate.text();
					// Drops the first five characters of the span text. A 10-character text keeps
					// its last five, and texts of five characters or fewer show "最新".
					if(date.length()>5){
						String dateFormat = date.substring(5);
						newsMap.put("date", dateFormat);
					}else{
						newsMap.put("date", "最新");
					}
					
					newsMapList.add(newsMap);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	return newsMapList;	
	}

	/**
	 * 根据url取得地区的中文名称
	 */
	public static String getAreaStr(String url) {
		// The first matching pinyin fragment wins, and a URL matching none defaults to 贵阳市.
		String area = "贵阳市";
		if(url.contains("guiyang")){
			area = "贵阳市";
		}else if(url.contains("zunyi")){
			area = "遵义市";
		}else if(url.contains("liupanshui")){
			area = "六盘水";
		}else if(url.contains("anshun")){
			area = "安顺市";
		}else if(url.contains("bijie")){
			area = "毕节市";
		}else if(url.contains("tongren")){
			area = "铜仁市";
		}else if(url.contains("qiandongnan")){
			area = "黔东南";
		}else if(url.contains("qiannan")){
			area = "黔南州";
		}else if(url.contains("qianxinan")){
			area = "黔西南";
		}
		
		return area;
	}

	public static String getSZContentHtml(String url, String htmlStar, String htmlEnd) {
		String content = null;
		try {
			Document doc = Jsoup.connect(url).timeout(10000).get();
			// Takes the page's second h1 as the headline and renames its tag to a centered h4.
			// Fewer than two h1 elements, or a missing div.163txet, throws into the catch, and the
			// fallback message is returned.
			Element enth = doc.select("h1").get(1);
			String h4 = enth.toString().replace("h1", "h4 align='center'");
			Element entCon = doc.select("div.163txet").first();
			String con = entCon.toString();
			content = h4+con;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(content!=null){
			return htmlStar + content + htmlEnd;
		}else{
			return htmlStar + "亲，服务器太忙了。。。请稍后再刷新尝试！" + htmlEnd;
		}
	}
	
	
	/**
	 * 行测每日一练的例题
	 */
	public static List<Map<String,String>> getXCStudyByday(String url){
		List<Map<String,String>> newsMapList = new ArrayList<Map<String,String>>();
		Document doc;
		try {
			doc = Jsoup.connect(url).timeout(5000).get();
			Element ment = doc.select("ul.offcn_ul_list").first();
			if(ment == null){
				return newsMapList;
			}
			Elements ments = ment.getElementsByTag("li");
			for(Element ent:ments){
				Map<String,String> newsMap = new HashMap<String,String>();
				Elements liments = ent.getElementsByTag("a");
				// Only list items with exactly two anchors are used, and only the second anchor's
				// text and link are read.
				if(liments.size()==2){
					Element liment = liments.get(1);//文本以全角冒号分隔，冒号后为标题和日期
					
					String link = liment.absUrl("href");
					String text = liment.text();
					String[] textArr = text.split("：");
					// For a part after the colon of "题目AB.CD", the last '.' is at index 4, so the
					// title is "题目" and the date is "AB-CD". With no colon, or a '.' at index 2 or
					// below, the defaults "行测练习" and "最新" remain.
					int index = textArr.length > 1 ? textArr[1].lastIndexOf(".") : -1;//日期从最后一个.的前两位开始
					String title = "行测练习";
					String date = "最新";
					if(index>2){
						title = textArr[1].substring(0, index-2);
						String date0 = textArr[1].substring(index-2);
						date = date0.replace(".", "-");
					}
					newsMap.put("url",link);
					newsMap.put("title", title);
					newsMap.put("date", date);
					newsMap.put("remind", " ");
					
					newsMapList.add(newsMap);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	return newsMapList;	
	}

	/**
	 * 获取每日一练页的试题内容
	 */
	public static String getConentOfDay(String contentUrl, 
			String htmlStar, String htmlEnd) {
		String content = null;
		try {
			Document doc = Jsoup.connect(contentUrl).timeout(5000).get();
			String html = doc.toString();
			// Content starts at the first "<p>1" in the serialized page, so any earlier match
			// would shift the start.
			int star = html.indexOf("<p>1");//以<p>1作为内容起始
			int end  = html.indexOf("<!--contentleft2-over-->");
			if(star>0&&end>0){
				String subcontent = html.substring(star, end - 6);//去掉结束标记前的6个字符
				content = formatContentToHtml(subcontent, htmlStar, htmlEnd);
			}else{//处理没有分标识符的内容
				content = formatContentToHtml("亲，服务器太忙了。。。请您稍后再试试！",
						htmlStar, htmlEnd);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return content;
	}

	
	/**
	 * 构成html
	 */
	public static String formatContentToHtml(String subContent, String htmlStar, String htmlEnd) {
		// Used by the content methods so that every result, the fallback text included, is wrapped
		// the same way.
		return htmlStar + subContent + htmlEnd;
	}
	

}
