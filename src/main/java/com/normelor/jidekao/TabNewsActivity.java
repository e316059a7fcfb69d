/*
 * Shows exam-news lists scraped from web pages in a tabbed screen: tab 0 lists the latest news,
 * with a category spinner and page arrows, and tabs 1 to 9 each list one region's news. Every tab
 * click, spinner choice, refresh or page arrow ends in visualNewsTitle. That method starts a
 * background thread that fetches through JsoupHtml and sorts through NewsSort, then posts the list
 * to a Handler that binds it to the ListView on the main thread. Shared fields carry the state
 * between these paths: currentUrl and page pick the latest-news page, newsListMap caches the last
 * fetched list, spingItem holds the category filter, and flush_flag and view_flag record the
 * selected tab. Callers that want fresh latest news empty newsListMap before calling
 * visualNewsTitle(0); otherwise the cached list is only filtered.
 */
package com.normelor.jidekao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.cvjidekao.oNmpvv.Eyn;
import com.normelor.jidekao.jsoup.JsoupHtml;
import com.normelor.jidekao.sqlite.NewsSQLite;
import com.normelor.jidekao.utils.NewsSort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabNewsActivity extends Activity{
	
	/**
	 * lv and proBar are looked up only inside visualNewsTitle, so the click handlers that show or
	 * hide them need that method to have run at least once first.
	 */
	ListView lv ; 		
	 
	ProgressBar proBar;    //进度条
	Button button ;        //刷新按钮	
	ImageView upPageView; //上翻页
	ImageView downPageView; //下翻页
	RelativeLayout layout;//标题信息
	Spinner spinner;      //报名信息下拉表
	
	
	TextView tv_bar_news;  	//标题栏（最新及各地区）
	TextView tv_bar_gy;
	TextView tv_bar_zy;
	TextView tv_bar_lps;
	TextView tv_bar_as;
	TextView tv_bar_bj;
	TextView tv_bar_tr;
	TextView tv_bar_qdn;
	TextView tv_bar_qn;
	TextView tv_bar_qxn;
	
	TextView newsText;     //显示title名称
	/**
	 * Each tab click un-highlights the view held here before pointing it at the clicked tab.
	 */
	TextView view_flag;    //标识当前的标题栏
	TextView tv_front;     //上一次的标题
	
	/**
	 * Replaced by a new Handler on every visualNewsTitle call; it is built on the main thread, so
	 * handleMessage runs there and may touch views, while the worker threads only send to it.
	 */
	private Handler handler = null;
	/**
	 * Written by the worker threads and reset to an empty list by the click handlers; in the
	 * latest tab a null or empty list means visualNewsTitle(0) must fetch, and a non-empty one
	 * means it only filters.
	 */
	List<Map<String,Object>> newsListMap;   //当前获取的新闻列表
	List<Map<String,Object>> newsMapList;	//交给Handler显示的新闻列表
	
	//最新新闻的请求地址
	private String latestUrl = "http://www.163gz.com/gzzp8/zkxx/";
	/**
	 * Read by the tab-0 worker thread when it fetches; a paged value contains "zkxx_", which
	 * selects the page sorting.
	 */
	private String currentUrl;							//当前请求的新闻页地址
	//其他地区的请求地址
	private String gyUrl = "http://www.gzdysx.com/share/guiyang/";       //贵阳
	private String zyUrl = "http://www.gzdysx.com/share/zunyi/";         //遵义
	private String lpsUrl = "http://www.gzdysx.com/share/liupanshui/";   //六盘水
	private String asUrl = "http://www.gzdysx.com/share/anshun/";		  //安顺
	private String bjUrl = "http://www.gzdysx.com/share/bijie/";         //毕节
	private String trUrl = "http://www.gzdysx.com/share/tongren/";       //铜仁
	private String qdnUrl = "http://www.gzdysx.com/share/qiandongnan/"; //黔东南 
	private String qnUrl = "http://www.gzdysx.com/share/qiannan/";       //黔南
	private String qxnUrl = "http://www.gzdysx.com/share/qianxinan/";    //黔西南
	int avg_width = 0 ;                       //每个view显示的平均长度
	/**
	 * Uses the same 0-9 codes as visualNewsTitle and is set after each tab's load starts, so the
	 * refresh button reloads that tab.
	 */
	int flush_flag = 0;					  //刷新标识（点击哪一个就刷新哪一个）
	/**
	 * Latest-news page number. Page 1 is latestUrl itself; pages 2-15 are latestUrl + "zkxx_N.shtml".
	 */
	private int page = 1;								  //网络爬取数据时页面初始化
	/**
	 * A list item is kept by spingNews only if its "remind" value equals this, ignoring case; "全部"
	 * turns filtering off.
	 */
	private String spingItem = "全部";     //spinner下拉框的选项
	
	//新闻数据库
	NewsSQLite nsql = new NewsSQLite(this);

 	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_news);
        
        // Starts on page 1 of the latest news; page is already 1 from its initializer.
        currentUrl = latestUrl;
        //获取标题栏信息
        newsText = (TextView)findViewById(R.id.news_tab);
        newsText.setVisibility(View.GONE);
        //添加spinner监听器
        spinner = (Spinner)findViewById(R.id.spinner);
        // Choosing a category re-runs visualNewsTitle(0) without clearing newsListMap, so an
        // already loaded latest list is filtered instead of fetched again; positions past 6 leave
        // spingItem as it was.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position == 0){
					spingItem = "全部";
				}else if(position == 1){
					spingItem = "报名信息";
				}else if(position == 2){
					spingItem = "成绩信息";
				}else if(position == 3){
					spingItem = "面试信息";
				}else if(position == 4){
					spingItem = "体检信息";
				}else if(position == 5){
					spingItem = "招聘信息";
				}else if(position == 6){
					spingItem = "其他信息";
				}
				//按所选分类筛选并显示最新新闻
				visualNewsTitle(0);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
        });
        
        //给刷新按钮button添加点击事件
        button = (Button)findViewById(R.id.flush_button);
        button.setOnClickListener(new View.OnClickListener(){	
			@Override
			public void onClick(View v) {
				//点击刷新时显示运行条
				lv.setVisibility(View.GONE);
				proBar.setVisibility(View.VISIBLE);
				
				// Refresh always returns the latest tab to its first page and empties the cache,
				// so visualNewsTitle(0) fetches again; region tabs ignore these fields because
				// their threads fetch a fixed address each time.
				currentUrl = latestUrl;
				page = 1;
				newsListMap = new ArrayList<Map<String,Object>>();
				// Only the latest tab has the category spinner. Resetting it from another category
				// runs visualNewsTitle(0) itself, so the list is loaded once.
				if(flush_flag == 0 && spinner.getSelectedItemPosition() != 0){
					spinner.setSelection(0);
				}else{
					// For region tabs, or when the spinner is already on "全部", the tab recorded in
					// flush_flag is reloaded directly.
					visualNewsTitle(flush_flag);
				}
			}
        });
        //给新闻标题栏添加点击事件
        initViews();
        upPageView = (ImageView)findViewById(R.id.news_upPage);
        downPageView = (ImageView)findViewById(R.id.news_downPage);
        upPageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Emptying the cache first makes the following visualNewsTitle(0) fetch the new
				// page instead of filtering the old one.
				newsListMap = new ArrayList<Map<String,Object>>();
				// Example: on page 3 upPage returns the zkxx_2.shtml address with page 2; on page
				// 2 it returns null and the branch below loads latestUrl and drops page to 1,
				// since page 1 has no zkxx_ suffix.
				currentUrl = upPage();
				if(currentUrl != null){
					//设置运行条
					lv.setVisibility(View.GONE);
					proBar.setVisibility(View.VISIBLE);
					visualNewsTitle(0);
				}else if(page==2){	
					currentUrl = latestUrl;
					//设置运行条
					lv.setVisibility(View.GONE);
					proBar.setVisibility(View.VISIBLE);
					visualNewsTitle(0);
					// The worker thread reads currentUrl, not page, so decrementing after the call
					// does not change what is fetched.
					page -= 1;
				}else if(page==1){
					// At page 1 nothing is reloaded and only a toast is shown; the cache is
					// already empty, so a later visualNewsTitle(0) fetches latestUrl again.
					currentUrl = latestUrl;
					Toast.makeText(TabNewsActivity.this, "已经到首页", Toast.LENGTH_SHORT).show();
				}
				// If the spinner was on another item, its listener calls visualNewsTitle(0) as
				// well and sets spingItem back to "全部".
				spinner.setSelection(0);       //对spinner进行重置
			}
        	
        });
        downPageView.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				newsListMap = new ArrayList<Map<String,Object>>();
				// downPage stops at page 15. From 14 it moves to 15 and builds latestUrl +
				// "zkxx_15.shtml"; from 15 it returns null.
				currentUrl = downPage();
				if(currentUrl != null){
					//设置运行条
					lv.setVisibility(View.GONE);
					proBar.setVisibility(View.VISIBLE);
					visualNewsTitle(0);
				}else{
					// Restores the address of the page still on screen, so a later
					// visualNewsTitle(0) on the emptied cache fetches that page and not null.
					currentUrl = latestUrl + "zkxx_" + page + ".shtml";
					Toast.makeText(TabNewsActivity.this, "已经到最后一页", Toast.LENGTH_SHORT).show();
				}
				spinner.setSelection(0);       //对spinner进行重置
			}
        });
    }
 	
 	 //初始化标题栏
 	private void initViews() {

 		// Must run before any tab click, since it sets view_flag to the latest-news tab, which the
 		// listener un-highlights on the first click.
 		layout = (RelativeLayout)findViewById(R.id.layout_title_bar);
		 			
 		tv_bar_news = (TextView)findViewById(R.id.tv_title_bar_news);
 		tv_bar_gy = (TextView)findViewById(R.id.tv_title_bar_gy);
 		tv_bar_zy = (TextView)findViewById(R.id.tv_title_bar_zy);
 		tv_bar_lps = (TextView)findViewById(R.id.tv_title_bar_lps);
 		tv_bar_as = (TextView)findViewById(R.id.tv_title_bar_as);
 		tv_bar_bj = (TextView)findViewById(R.id.tv_title_bar_bj);
 		tv_bar_tr = (TextView)findViewById(R.id.tv_title_bar_tr);
 		tv_bar_qdn = (TextView)findViewById(R.id.tv_title_bar_qdn);
 		tv_bar_qn = (TextView)findViewById(R.id.tv_title_bar_qn);
 		tv_bar_qxn = (TextView)findViewById(R.id.tv_title_bar_qxn);
 		
 		
 		// The latest-news tab starts highlighted, matching currentUrl set to latestUrl in
 		// onCreate.
 		tv_bar_news.setBackgroundResource(R.drawable.slidebar);
 		tv_bar_news.setTextColor(Color.WHITE);
 		view_flag = tv_bar_news;
 		
 		// All ten tabs share one listener, which tells them apart by view id.
 		tv_bar_news.setOnClickListener(onClickListener);
 		tv_bar_gy.setOnClickListener(onClickListener);
 		tv_bar_zy.setOnClickListener(onClickListener);
 		tv_bar_lps.setOnClickListener(onClickListener);
 		tv_bar_as.setOnClickListener(onClickListener);
 		tv_bar_bj.setOnClickListener(onClickListener);
 		tv_bar_tr.setOnClickListener(onClickListener);
 		tv_bar_qdn.setOnClickListener(onClickListener);
 		tv_bar_qn.setOnClickListener(onClickListener);
 		tv_bar_qxn.setOnClickListener(onClickListener);
 	}
 	
 	/**
 	 * @param flag：0为最新新闻，1-9对应各地区的新闻（贵阳、遵义、六盘水、安顺、毕节、铜仁、黔东南、黔南、黔西南）
 	 */
 	private void visualNewsTitle(final int flag) {
 				
 		//获取列表和进度条
 		lv = (ListView)findViewById(R.id.text_veiw_news);
 		// Looked up on every call, so lv and proBar are set before any handler below uses them.
 		proBar = (ProgressBar)findViewById(R.id.news_proBar);
		// A new Handler per call; what 0 carries a latest-news list and what 1 a regional list,
		// both as List<Map<String,Object>> in msg.obj.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{	
				//最新新闻
				if(msg.what==0)
				{
					// The list arrives already sorted or filtered by the tab-0 thread and is bound
					// as is.
					newsMapList = (List<Map<String,Object>>)msg.obj;
					// The final local lets the click listener keep the list that was bound, even
					// if newsMapList is replaced later.
					final List<Map<String,Object>> tempMapList = newsMapList;
					
					if(newsMapList.size() > 0)
					{ 				
						// Each map fills one row: picUrl, title, readNum and date go to tb_pic,
						// title, remind and date in layout_title, so the view with id remind shows
						// readNum, not the remind key.
						SimpleAdapter adapter = new SimpleAdapter(TabNewsActivity.this,
								tempMapList, R.layout.layout_title,
								new String[]{"picUrl","title","readNum","date"},
								new int[]{R.id.tb_pic,R.id.title,R.id.remind,R.id.date});
						
						proBar.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
						lv.setAdapter(adapter);
						
						//点击跳转网页或详情
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
		
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view,int i, long l)
							{
								Map<String, Object> map = tempMapList.get(i);
								// Every item needs a non-null url, and on the detail branch also
								// title, date and remind, since toString is called on each; a
								// missing key throws.
								String newsUrl = map.get("url").toString();
																
								// Addresses containing "163" open ContentActivity with flag 1 and
								// the item's text fields; any other address goes to whatever app
								// handles ACTION_VIEW for that Uri.
								if(newsUrl.contains("163")){ //跳转内容详情页面
									//标题
									String title = map.get("title").toString();
									//发布日期
									String date = map.get("date").toString();
									//信息分类
									String remind = map.get("remind").toString();
								
									Intent intent = new Intent();
									intent.putExtra("flag", 1);
									intent.putExtra("url", newsUrl);
									intent.putExtra("title", title);
									intent.putExtra("date", date);
									intent.putExtra("remind", remind);
									intent.setClass(TabNewsActivity.this, ContentActivity.class);
									startActivity(intent);
								}else{  //跳转其他网页
									Uri uri = Uri.parse(newsUrl);
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
							}
						});
					}
					else
					{				
						// An empty latest list hides both the progress bar and the list, leaving
						// only the toast.
						Toast.makeText(TabNewsActivity.this, "没有考试信息，请稍后刷新！", Toast.LENGTH_SHORT).show();
						proBar.setVisibility(View.GONE);
						lv.setVisibility(View.GONE);
					}
				}
				else if(msg.what==1)          //各地区
				{
					newsMapList = (List<Map<String,Object>>)msg.obj;
					//对地区新闻进行排序
					final List<Map<String,Object>> tempMapList = NewsSort.getNewsBySort(newsMapList,nsql);
					// The empty test uses the unsorted list from the thread; on empty only the
					// progress bar is hidden, as the tab click has already hidden the list.
					if(newsMapList.size()>0){
						SimpleAdapter adapter = new SimpleAdapter(TabNewsActivity.this,
								tempMapList, R.layout.layout_title,
								new String[]{"picUrl","title","readNum","date"},
								new int[]{R.id.tb_pic,R.id.title,R.id.remind,R.id.date});
						
						proBar.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
						lv.setAdapter(adapter);
						
						//点击跳转网页或详情
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
		
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view,int i, long l)
							{	
								Map<String, Object> map = tempMapList.get(i);
								String newsUrl = map.get("url").toString();				
								// Regional detail items pass flag 2 to ContentActivity, against
								// flag 1 for latest items.
								if(newsUrl.contains("gzdy")){ //跳转内容详情页面
								
									//标题
									String title = map.get("title").toString();
									//发布日期
									String date = map.get("date").toString();
									//信息分类
									String remind = map.get("remind").toString();
								
									Intent intent = new Intent();
									intent.putExtra("flag", 2);
									intent.putExtra("url", newsUrl);
									intent.putExtra("title", title);
									intent.putExtra("date", date);
									intent.putExtra("remind", remind);
									intent.setClass(TabNewsActivity.this, ContentActivity.class);
									startActivity(intent);
								}else{  //跳转其他网页
									Uri uri = Uri.parse(newsUrl);
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
							}
						});
					}
					else{
						proBar.setVisibility(View.GONE);
						Toast.makeText(TabNewsActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
					}	
				}
			}
		};
		// Only flags 0 to 9 start a thread; any other value just creates the Handler.
		switch(flag){
		 case 0:
				Runnable runnable =new Runnable()
				{
					public void run()
					{  
						// Holds either the fetched page, sorted, or the cached list filtered by
						// spingItem, and is sent with what 0.
						List<Map<String,Object>> spingListMap = new ArrayList<Map<String,Object>>();
						//没有缓存的新闻时从网上获取并排序，否则按分类筛选
						if(newsListMap==null || newsListMap.size()==0){
							// A fresh fetch skips the spingItem filter; the refresh, page and tab
							// handlers that empty the cache also reset the spinner to position 0.
							newsListMap = JsoupHtml.getNewsListByJsoup(currentUrl);
							//首页与翻页采用不同的排序方式
							if(!currentUrl.contains("zkxx_")){
								spingListMap = NewsSort.getNewsBySort(newsListMap,nsql);
							}else{
								spingListMap = NewsSort.sortNewsMap(newsListMap);
							}
						}else{
							spingListMap = spingNews(spingItem,newsListMap);
						}		
						// handler is read when the message is sent, so the Handler from the most
						// recent visualNewsTitle call receives it.
						handler.sendMessage(handler.obtainMessage(0,spingListMap));
					}
				}; 
				// The network fetch runs off the main thread; each call starts a new thread.
				new Thread(runnable).start(); 
				break;
		 case 1:   //贵阳
				Runnable runnable1 =new Runnable()
				{
					public void run()
					{ 				
						// Regional fetches ignore currentUrl, page and spingItem and overwrite
						// newsListMap, which the latest-tab click empties again before reuse.
						newsListMap = JsoupHtml.getSZNewsMapByJsoup(gyUrl);
						//显示新闻			
						handler.sendMessage(handler.obtainMessage(1,newsListMap));
					}	
				}; 
				new Thread(runnable1).start(); 				
				break;
		// Cases 2 to 9 repeat case 1, each with its own region address, and all send what 1.
		case 2:  //遵义
				Runnable runnable2 =new Runnable()
				{
					public void run()
					{ 				
						newsListMap = JsoupHtml.getSZNewsMapByJsoup(zyUrl);
						//显示新闻
						handler.sendMessage(handler.obtainMessage(1,newsListMap));
					}
				}; 
				new Thread(runnable2).start(); 				
				break;
		case 3:   //六盘水
				Runnable runnable3 =new Runnable()
				{
					public void run()
					{ 				
						newsListMap = JsoupHtml.getSZNewsMapByJsoup(lpsUrl);
						//显示新闻
						handler.sendMessage(handler.obtainMessage(1,newsListMap));
					}
				}; 
				new Thread(runnable3).start(); 				
				break;
		case 4:   //安顺
				Runnable runnable4 =new Runnable()
				{
					public void run()
					{ 				
						newsListMap = JsoupHtml.getSZNewsMapByJsoup(asUrl);
						//显示新闻
						handler.sendMessage(handler.obtainMessage(1,newsListMap));
					}	
				}; 
				new Thread(runnable4).start(); 				
				break;
		case 5:   //毕节
				Runnable runnable5 =new Runnable()
				{
					public void run()
					{ 				
						newsListMap = JsoupHtml.getSZNewsMapByJsoup(bjUrl);
						//显示新闻
						handler.sendMessage(handler.obtainMessage(1,newsListMap));
					}	
				}; 
				new Thread(runnable5).start(); 				
				break;
		case 6:   //铜仁
				Runnable runnable6 =new Runnable()
				{
					public void run()
					{ 				
						newsListMap = JsoupHtml.getSZNewsMapByJsoup(trUrl);
						//显示新闻
						handler.sendMessage(handler.obtainMessage(1,newsListMap));
					}	
				}; 
				new Thread(runnable6).start(); 				
				break;
		case 7:   //黔东南
				Runnable runnable7 =new Runnable()
				{
					public void run()
					{ 				
						newsListMap = JsoupHtml.getSZNewsMapByJsoup(qdnUrl);
						//显示新闻
						handler.sendMessage(handler.obtainMessage(1,newsListMap));
					}	
				}; 
				new Thread(runnable7).start(); 				
				break;
		case 8:   //黔南
				Runnable runnable8 =new Runnable()
				{
					public void run()
					{ 				
						newsListMap = JsoupHtml.getSZNewsMapByJsoup(qnUrl);
						//显示新闻
						handler.sendMessage(handler.obtainMessage(1,newsListMap));
					}	
				}; 
				new Thread(runnable8).start(); 				
				break;
		case 9:   //黔西南
				Runnable runnable9 =new Runnable()
				{
					public void run()
					{ 				
						newsListMap = JsoupHtml.getSZNewsMapByJsoup(qxnUrl);
						//显示新闻
						handler.sendMessage(handler.obtainMessage(1,newsListMap));
					}	
				}; 
				new Thread(runnable9).start(); 				
				break;
		}
		


 	}
 	

	 /** 上翻页（爬取最新新闻网页数据）*/
	 private String upPage()
	 {		 
		 // Returns null when page is 2 or less and leaves page unchanged; otherwise moves page
		 // back one and builds that page's address, for example page 4 becomes 3 with
		 // zkxx_3.shtml.
		 String page_Url = null; 
		 if(page > 2){
			 page -= 1;        
			 page_Url = latestUrl + "zkxx_" + page + ".shtml";
		 }
		 return page_Url; 	 
	 }
	 /** 下翻页（爬取最新新闻网页数据）*/
	 private String downPage()
	 {
		 // Returns null at page 15 or above and leaves page unchanged; otherwise moves page
		 // forward one, for example page 1 becomes 2 with zkxx_2.shtml.
		 String page_Url = null;
		 if(page < 15){
			 page += 1;
			 page_Url = latestUrl + "zkxx_" + page + ".shtml";
		 }
		return page_Url; 
	 }

	 /**
	  * Returns the input list itself for "全部"; any other item builds a new list of the maps whose
	  * "remind" equals spItem ignoring case, in their order. Example: spItem "成绩信息" over remind
	  * values 成绩信息, 报名信息, 成绩信息 keeps the first and third. An empty input gives an empty result,
	  * and a map without "remind" throws on toString.
	  */
	 public List<Map<String,Object>> spingNews(String spItem,List<Map<String,Object>> spingList){
		 List<Map<String,Object>> spingMapList = spingList;
		//获取报名信息,成绩、面试、体检、招聘、其他
		 if(!spItem.equalsIgnoreCase("全部")){
			 spingMapList = new ArrayList<Map<String,Object>>();  
			 for(Map<String,Object> spMap : spingList){
				 String remind = spMap.get("remind").toString();
				 if(remind.equalsIgnoreCase(spItem)){
					 spingMapList.add(spMap);
				 }
			 }	 	
		 }
		return spingMapList;	 
	 }
	 
	 
	 //标签栏点击事件
	 private View.OnClickListener onClickListener = new View.OnClickListener() {
		int startX;
		@Override
		public void onClick(View v) {	
			avg_width = findViewById(R.id.layout).getWidth();
			switch (v.getId()) {
			// The latest tab shows the spinner and page arrows, hides the region name and empties
			// the cache, but keeps page and currentUrl, so it reloads the last page viewed rather
			// than page 1.
			case R.id.tv_title_bar_news:
				lv.setVisibility(View.GONE);  			//先隐藏ListView内容
				proBar.setVisibility(View.VISIBLE); 	//设置运行条标志
				newsText.setVisibility(View.GONE);      //隐藏title名称
				// When the selection changes, the spinner listener sets spingItem back to "全部".
				spinner.setSelection(0);   	 		    //对spinner进行重置
				spinner.setVisibility(View.VISIBLE);    //设置spinner显示
				upPageView.setVisibility(View.VISIBLE); 
				downPageView.setVisibility(View.VISIBLE); 
				
				// The previous tab loses its highlight before this one takes it; every case
				// repeats these three steps.
				view_flag.setBackgroundDrawable(null);
				view_flag.setTextColor(Color.GRAY);
				tv_bar_news.setBackgroundResource(R.drawable.slidebar);
				tv_bar_news.setTextColor(Color.WHITE);
				view_flag = tv_bar_news;
				newsListMap = new ArrayList<Map<String,Object>>();    //刷新清除以前新闻记录
				visualNewsTitle(0);	
				// Recorded so the refresh button reloads this tab.
				flush_flag = 0;
				break;
			
			// Region tabs hide the spinner and page arrows, since filtering and paging apply only
			// to the latest list, and show the region name in newsText.
			case R.id.tv_title_bar_gy:
				spinner.setVisibility(View.GONE);	 //设置spinner无效
				newsText.setText("贵阳市");
				newsText.setVisibility(View.VISIBLE);
				upPageView.setVisibility(View.GONE); 
				downPageView.setVisibility(View.GONE); 
				lv.setVisibility(View.GONE);
				proBar.setVisibility(View.VISIBLE); 	//设置运行条标志
				
				view_flag.setBackgroundDrawable(null);
				view_flag.setTextColor(Color.GRAY);
				tv_bar_gy.setBackgroundResource(R.drawable.slidebar);
				tv_bar_gy.setTextColor(Color.WHITE);
				view_flag = tv_bar_gy;
				// Regional loads need no cache reset, as their thread always fetches.
				visualNewsTitle(1);
				flush_flag = 1;
				break;
			case R.id.tv_title_bar_zy:
				spinner.setVisibility(View.GONE);	 //设置spinner无效
				newsText.setText("遵义市");
				newsText.setVisibility(View.VISIBLE);
				upPageView.setVisibility(View.GONE); 
				downPageView.setVisibility(View.GONE); 
				lv.setVisibility(View.GONE);
				proBar.setVisibility(View.VISIBLE); 	//设置运行条标志
				
				view_flag.setBackgroundDrawable(null);
				view_flag.setTextColor(Color.GRAY);
				tv_bar_zy.setBackgroundResource(R.drawable.slidebar);
				tv_bar_zy.setTextColor(Color.WHITE);
				view_flag = tv_bar_zy;
				visualNewsTitle(2);
				flush_flag = 2;
				break;
				
			case R.id.tv_title_bar_lps:
				spinner.setVisibility(View.GONE);	 //设置spinner无效
				newsText.setText("六盘水");
				newsText.setVisibility(View.VISIBLE);
				upPageView.setVisibility(View.GONE); 
				downPageView.setVisibility(View.GONE); 
				lv.setVisibility(View.GONE);
				proBar.setVisibility(View.VISIBLE); 	//设置运行条标志
				
				view_flag.setBackgroundDrawable(null);
				view_flag.setTextColor(Color.GRAY);
				tv_bar_lps.setBackgroundResource(R.drawable.slidebar);
				tv_bar_lps.setTextColor(Color.WHITE);
				view_flag = tv_bar_lps;
				visualNewsTitle(3);
				flush_flag = 3;
				break;
				
			case R.id.tv_title_bar_as:
				spinner.setVisibility(View.GONE);	 //设置spinner无效
				newsText.setText("安顺市");
				newsText.setVisibility(View.VISIBLE);
				upPageView.setVisibility(View.GONE); 
				downPageView.setVisibility(View.GONE); 
				lv.setVisibility(View.GONE);
				proBar.setVisibility(View.VISIBLE); 	//设置运行条标志
				
				view_flag.setBackgroundDrawable(null);
				view_flag.setTextColor(Color.GRAY);
				tv_bar_as.setBackgroundResource(R.drawable.slidebar);
				tv_bar_as.setTextColor(Color.WHITE);

				view_flag = tv_bar_as;
				visualNewsTitle(4);
				flush_flag = 4;
				break;
			case R.id.tv_title_bar_bj:
				spinner.setVisibility(View.GONE);	 //设置spinner无效
				newsText.setText("毕节市");
				newsText.setVisibility(View.VISIBLE);
				upPageView.setVisibility(View.GONE); 
				downPageView.setVisibility(View.GONE); 
				lv.setVisibility(View.GONE);
				proBar.setVisibility(View.VISIBLE); 	//设置运行条标志
				
				view_flag.setBackgroundDrawable(null);
				view_flag.setTextColor(Color.GRAY);
				tv_bar_bj.setBackgroundResource(R.drawable.slidebar);
				tv_bar_bj.setTextColor(Color.WHITE);
				view_flag = tv_bar_bj;
				visualNewsTitle(5);
				flush_flag = 5;
				break;
			case R.id.tv_title_bar_tr:
				spinner.setVisibility(View.GONE);	 //设置spinner无效
				newsText.setText("铜仁市");
				newsText.setVisibility(View.VISIBLE);
				upPageView.setVisibility(View.GONE); 
				downPageView.setVisibility(View.GONE); 
				lv.setVisibility(View.GONE);
				proBar.setVisibility(View.VISIBLE); 	//设置运行条标志
				
				view_flag.setBackgroundDrawable(null);
				view_flag.setTextColor(Color.GRAY);
				tv_bar_tr.setBackgroundResource(R.drawable.slidebar);
				tv_bar_tr.setTextColor(Color.WHITE);
				view_flag = tv_bar_tr;
				visualNewsTitle(6);
				flush_flag = 6;
				break;
			case R.id.tv_title_bar_qdn:
				spinner.setVisibility(View.GONE);	 //设置spinner无效
				newsText.setText("黔东南");
				newsText.setVisibility(View.VISIBLE);
				upPageView.setVisibility(View.GONE); 
				downPageView.setVisibility(View.GONE); 
				lv.setVisibility(View.GONE);
				proBar.setVisibility(View.VISIBLE); 	//设置运行条标志
				
				view_flag.setBackgroundDrawable(null);
				view_flag.setTextColor(Color.GRAY);
				tv_bar_qdn.setBackgroundResource(R.drawable.slidebar);
				tv_bar_qdn.setTextColor(Color.WHITE);
				view_flag = tv_bar_qdn;
				visualNewsTitle(7);
				flush_flag = 7;
				break;
			case R.id.tv_title_bar_qn:
				spinner.setVisibility(View.GONE);	 //设置spinner无效
				newsText.setText("黔南州");
				newsText.setVisibility(View.VISIBLE);
				upPageView.setVisibility(View.GONE); 
				downPageView.setVisibility(View.GONE); 
				lv.setVisibility(View.GONE);
				proBar.setVisibility(View.VISIBLE); 	//设置运行条标志
				
				view_flag.setBackgroundDrawable(null);
				view_flag.setTextColor(Color.GRAY);
				tv_bar_qn.setBackgroundResource(R.drawable.slidebar);
				tv_bar_qn.setTextColor(Color.WHITE);
				view_flag = tv_bar_qn;
				visualNewsTitle(8);
				flush_flag = 8;
				break;
			case R.id.tv_title_bar_qxn:
				spinner.setVisibility(View.GONE);	 //设置spinner无效
				newsText.setText("黔西南");
				newsText.setVisibility(View.VISIBLE);
				upPageView.setVisibility(View.GONE); 
				downPageView.setVisibility(View.GONE); 
				lv.setVisibility(View.GONE);
				proBar.setVisibility(View.VISIBLE); 	//设置运行条标志
				
				view_flag.setBackgroundDrawable(null);
				view_flag.setTextColor(Color.GRAY);
				tv_bar_qxn.setBackgroundResource(R.drawable.slidebar);
				tv_bar_qxn.setTextColor(Color.WHITE);
				view_flag = tv_bar_qxn;
				visualNewsTitle(9);
				flush_flag = 9;
				break;
			// Any other view using this listener changes nothing.
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 return super.onKeyDown(keyCode, event);
	}
	
	 //捕获返回按键
	@Override
	public void onBackPressed() {
		// Back presses go to Eyn.onBackPressed with this activity; the default handler is not
		// called here, so whether the activity closes depends on that call.
		Eyn.onBackPressed(this); 
	}
	
}
