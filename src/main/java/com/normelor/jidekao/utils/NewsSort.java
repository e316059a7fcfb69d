package com.normelor.jidekao.utils;

import com.normelor.jidekao.sqlite.NewsSQLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsSort {
	/**
	 * Shared by every caller, so the two sorts are synchronized: the news tab runs them on its
	 * worker threads and on the UI thread at once.
	 * Kept between sortNewsMap calls; at the first item of a call the set being flushed is still
	 * empty, so a leftover date adds nothing.
	 */
	private static String date_flag = " ";
	/**
	 * Replaced by a new list on each sortNewsMap call and returned as is.
	 */
	private static List<Map<String,Object>> newsMapList;
		
	/**
	 * 通过比较是否是最新抓取的数据，将大数据量进行判别，区分为新增数据和已存进数据库的数据两类。
	 * 最新抓取的数据放在前面的位置，而已存进数据库的数据放到后面。
	 * @param newsList
	 * @param nsql
	 * @return
	 */
	public static synchronized List<Map<String,Object>> getNewsBySort(List<Map<String, Object>> newsList,NewsSQLite nsql){
		String area = " ";
		List<String> latestNews = new ArrayList<String>();
		// On empty input area stays a single space, and the cleanup below still runs for that area
		// with nothing inserted.
		if(newsList.size()>0){
			area = newsList.get(0).get("area").toString();
			latestNews = nsql.getLatestTitles(area);
		}
		
		//用于存放最直接抓取的数据
		List<Map<String,Object>> newsMapList1 = new ArrayList<Map<String,Object>>();
		//存放已存进数据库的数据
		List<Map<String,Object>> newsMapList2 = new ArrayList<Map<String,Object>>();
		//用于存放最近新增的4条数据
		List<Map<String,String>> latestNewsMap = new ArrayList<Map<String,String>>();
		//用于存放所有数据的总集合
		List<Map<String,Object>> sumNewsMap = new ArrayList<Map<String,Object>>();
		int flag = 0;
		int latest_flag = 0;
		//将抓取得数据和数据库中的数据进行比较
		for(Map<String,Object> newsMap:newsList){
			String title = newsMap.get("title").toString();
			//前4条抓取的数据加进List临时集合，最终存进数据库
			if(flag<4){
				flag++;
				Map<String,String> latestMap = new HashMap<String, String>();
				latestMap.put("title", title);
				latestMap.put("date", newsMap.get("date").toString());
				latestMap.put("url", newsMap.get("url").toString());
				latestMap.put("area", newsMap.get("area").toString());
				latestNewsMap.add(latestMap);
			}
			//若抓取数据没在数据库已有数据里，则判定此数据为最新抓取数据，则归结到数据1里
			if(!latestNews.contains(title)&&latest_flag==0){
				newsMap.put("readNum", "New News");
				newsMapList1.add(newsMap);
			}
			//否则判定此条和后续均为数据2
			else{
				newsMapList2.add(newsMap);
				latest_flag = 1;
			}
		}
		
		//以下为分别对数据1和数据2进行排序
		List<Map<String,Object>> sortNewsMapList1 = sortNewsMap(newsMapList1);
		List<Map<String,Object>> sortNewsMapList2 = sortNewsMap(newsMapList2);
		sumNewsMap.addAll(sortNewsMapList1);
		sumNewsMap.addAll(sortNewsMapList2);
		
		//更新最新新闻数据库，清空该地区的数据，并将最直接抓取的数据的前4条数据加进数据库
		nsql.cleanLatestTitles(area);
		nsql.insertLatestNews(latestNewsMap);
		
		return sumNewsMap;
	}

	/**
	 * 对新闻内容按日期分组进行排列。逐条比较日期，日期变化时将上一组添加到最终List里面。
	 * 最后一条数据所在的组也需要添加。
	 * @param newsList
	 * @return
	 */
	public static synchronized List<Map<String,Object>> sortNewsMap(List<Map<String,Object>> newsList){
		int flag = 0;
		newsMapList = new ArrayList<Map<String,Object>>();
		Set<Map<String,Object>> newsMapSet = new LinkedHashSet<Map<String,Object>>();
		for(Map<String,Object> newsMap:newsList){
			++flag;
			// Spaces are removed before comparing, so dates that differ only in spacing fall into
			// one group.
			String date=newsMap.get("date").toString().replaceAll(" ", "");
			if(!date_flag.equalsIgnoreCase(date)){
				setTransList(newsMapList, newsMapSet);
				newsMapSet = new LinkedHashSet<Map<String,Object>>();
				newsMapSet.add(newsMap);
				date_flag = date;
				// A group is flushed when the date changes or at the last item, so a one-item list
				// is flushed here.
				if(flag == newsList.size()){
					setTransList(newsMapList, newsMapSet);
				}
			}else{
				newsMapSet.add(newsMap);	
				if(flag == newsList.size()){
					setTransList(newsMapList, newsMapSet);
				}
			}
		}
		return newsMapList;
	}
	
	/**
	 * 将Set集合转为List集合，然后倒序一个一个加进目标List集合里
	 * @param newsMapList
	 * @param newsMapSet
	 */
	public static void setTransList(List<Map<String,Object>> newsMapList,Set<Map<String,Object>> newsMapSet){
		List<Map<String, Object>> tempNewsList = new ArrayList<Map<String,Object>>();
		//先将Set集合中的数据添加到List集合里
		for(Map<String,Object> newsMap:newsMapSet){
			tempNewsList.add(newsMap);
		}
		//倒序添加到最终集合
		for(int i = tempNewsList.size() -1;i>=0;i--){
			newsMapList.add(tempNewsList.get(i));
		}
	}
	
}
