/*
 * Builds the rows for a list of exam-material downloads from fixed static strings. consTKMaterial
 * turns four title/url/flag sets into maps keyed "title", "url", "remind" and "tk_flag", and gives
 * each row a fresh random download-count text. getLastMap builds a closing row with the same keys,
 * blank except for its title. getReadNum returns a bare random number string, and the class keeps
 * no state that changes between calls.
 */
package com.normelor.jidekao.train;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TrainMaterial {
	
	/**
	 * The last* values are single spaces rather than empty strings, and only getLastMap reads
	 * them.
	 */
	private static String lastUrl=" ";
	private static String lastTitle="更多资料在后续版本中逐步更新，敬请期待！";
	private static String lastTkFlag=" ";
	private static String url0 = "http://bmob-cdn-4723.b0.upaiyun.com/2016/07/12/b2058a8640b851fb80ef372398ef905a.rar";
	private static String title0 = "筛选30套高质量事业单位真题试卷（含预测卷），活动促销价（￥:2.00元）";
	private static String tkFlag0 = "题库";
	
	
	private static String url1 = "http://bmob-cdn-4723.b0.upaiyun.com/2016/07/12/21e4c216406d3be58076e9b3afef0104.rar";
	private static String title1 = "筛选30套优质公务员考试真题卷（含预测卷），活动促销价（￥:2.00元）";
	private static String tkFlag1 = "题库";
	
	
	/**
	 * url00 and url11 hold HTML fragments with several links, not a single address, so a row's
	 * "url" value is either a plain address or markup.
	 */
	private static String url00 = "<p>各省近年事业单位考试真题试卷，题海战术专用（300套）:</p>" +
			"<a href='http://bmob-cdn-4723.b0.upaiyun.com/2016/07/12/25363681402fe77780515a34c57aeeb7.zip'>各省近年事业单位考试试卷（300套）（第一部分）</a><br><br>" +
			"<a href='http://bmob-cdn-4723.b0.upaiyun.com/2016/07/12/f107bc8640f2f40f802983ade10528d2.zip'>各省近年事业单位考试试卷（300套）（第二部分）</a>";
	private static String title00 = "300多套事业单位真题试卷和预测卷，题海战术在所不惜（￥:5.00元）";
	private static String tkFlag00 = "题库";
	
	
	private static String url11 = "<p>各省近年公务员考试真题试卷，题海战术专用（300套）:</p>" +
			"<a href='http://bmob-cdn-4723.b0.upaiyun.com/2016/07/12/f564cb8440c926248081acbf51fa5dbe.zip'>各省近年公务员考试试卷（行测+申论共300套左右）（第一部分）</a><br><br>" +
			"<a href='http://bmob-cdn-4723.b0.upaiyun.com/2016/07/12/df703fe540153e5a8013adc30b4c8062.zip'>各省近年公务员考试试卷（行测+申论共300套左右）（第二部分）</a><br><br>" +
			"<a href='http://bmob-cdn-4723.b0.upaiyun.com/2016/07/12/4f3289234002f3008012b3ec7a626256.7z'>各省近年公务员考试试卷（行测+申论共300套左右）（第三部分）</a><br><br>" +
			"<a href='http://bmob-cdn-4723.b0.upaiyun.com/2016/07/12/89f66afd4015d3f7808c713e99fc9770.7z'>各省近年公务员考试试卷（行测+申论共300套左右）（第四部分）</a><br><br>" +
			"<a href='http://bmob-cdn-4723.b0.upaiyun.com/2016/07/12/ae7616f04047f4b68004af5f4f9e0d33.7z'>各省近年公务员考试试卷（行测+申论共300套左右）（第五部分）</a>";
	private static String title11 = "300多套公考试真题卷和预测卷，题海战术在所不惜（￥:5.00元）";
	private static String tkFlag11 = "题库";
	
	/**
	 * Each call returns a new list of new maps, so a caller can change them without affecting
	 * later calls.
	 */
	public static List<Map<String, String>> consTKMaterial(){
		List<Map<String,String>> materialMapList=new ArrayList<Map<String,String>>();
		Map<String,String> orderMap0 = new HashMap<String,String>();
		orderMap0.put("title", title0);	
		orderMap0.put("url", url0);
		orderMap0.put("remind", getRandom());
		orderMap0.put("tk_flag", tkFlag0);
		
		Map<String,String> orderMap1 = new HashMap<String,String>();
		orderMap1.put("title", title1);	
		orderMap1.put("url", url1);
		orderMap1.put("remind", getRandom());
		orderMap1.put("tk_flag", tkFlag1);
		
		Map<String,String> orderMap00 = new HashMap<String,String>();
		orderMap00.put("title", title00);    
		orderMap00.put("url", url00);
		orderMap00.put("remind", getRandom());
		orderMap00.put("tk_flag", tkFlag00);
		
		Map<String,String> orderMap11 = new HashMap<String,String>();
		orderMap11.put("title", title11);    
		orderMap11.put("url", url11);
		orderMap11.put("remind", getRandom());
		orderMap11.put("tk_flag", tkFlag11);
		// Rows are added in the order 0, 1, 00, 11, and that order fixes their list positions.
		// HashMap keeps no key order within a row.
		materialMapList.add(orderMap0);
		materialMapList.add(orderMap1);
		materialMapList.add(orderMap00);
		materialMapList.add(orderMap11);
		
		return materialMapList;
	}
	
	public static Map<String,String> getLastMap(){
		Map<String,String> lastMap = new HashMap<String,String>();
		lastMap.put("title", lastTitle);
		lastMap.put("url", lastUrl);
		// remind is a single space here instead of a download count, so the closing row shows no
		// count.
		lastMap.put("remind", " ");
		lastMap.put("tk_flag", lastTkFlag);
		return lastMap;
	}
	

	/**
	 * 生成随机的今日下载次数提示文本
	 */
	public static String getRandom(){
		String randomStr = "";
		// A new Random is made on each call. nextInt(30) gives 0 to 29, so the text runs from
		// 今日已下载0次 to 今日已下载29次.
		Random ran = new Random();
		int sum = ran.nextInt(30);
		randomStr = "今日已下载" + sum + "次";
		return randomStr;
	}
	
	/**
	 * 获取一个随机数字（用于取代新闻的浏览次数）
	 */
	public static String getReadNum(){
		String randomNum = "";
		Random ran = new Random();
		// This uses the same 0–29 range as getRandom but returns digits only, e.g. 17 becomes
		// "17".
		int sum = ran.nextInt(30);
		randomNum = sum + "";
		return randomNum;
	}

}
