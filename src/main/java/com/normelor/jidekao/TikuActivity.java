/*
 * Shows the question-bank files for the category passed in the "tk_flag" extra, loaded from a Bmob
 * backend, and sends each tap either to an external viewer or to the payment screen. onCreate
 * initializes Bmob and calls getZLBeanList, which reads tk_flag and queries TikuFile records; its
 * callback hands the results to initViews, which turns them into maps with getTKMapList, appends
 * extra rows, binds the adapter and installs the click handler. tk_flag is set by the query step
 * and read later by initViews and the click handler, so the query must run before either. Purchase
 * state comes from NewsSQLite.getOrderID, where a non-null order ID means the item is already
 * paid.
 */
package com.normelor.jidekao;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobConfig;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.normelor.jidekao.activity.SlideBackActivity;
import com.normelor.jidekao.pay.Act;
import com.normelor.jidekao.pay.CreateOrder;
import com.normelor.jidekao.sqlite.NewsSQLite;
import com.normelor.jidekao.train.TikuFile;
import com.normelor.jidekao.train.TrainMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TikuActivity extends SlideBackActivity {
	ListView lv;
	Intent intent;
	SimpleAdapter adapter;
	ProgressBar proBar;
	private String tk_flag;//从上个页面传递来的字段值，实现分子目录显示作用
	List<Map<String,String>> newsMapList;
	
	List<Map<String,String>> zlMapList;
	Handler handler=null;
	NewsSQLite nsql = new NewsSQLite(this);
	TextView view0;
	TextView view1;
	TextView view00;
	TextView view11;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tiku);
		
		BmobConfig.Builder config=new BmobConfig.Builder(this);
		config.setApplicationId("YOUR_BMOB_APPLICATION_ID");
		config.setConnectTimeout(20);
		Bmob.initialize(config.build());
		
		lv = (ListView)findViewById(R.id.list_veiw_train);
		// Starts visible while the query runs; initViews hides it, so after a failed query it
		// stays on screen.
		proBar = (ProgressBar)findViewById(R.id.layout_train_proBar);
		
		getZLBeanList();
	}

	/**
	 * 获取列表数据
	 */
	public List<Map<String,String>> getTKMapList(List<TikuFile> tkList){
		// Each map feeds both the adapter, which shows only "title" and "remind", and the click
		// handler, which reads "url", "tkUrl", "price" and "orderFlag". The click handler treats a
		// null price as a free file and a null tkUrl as a fallback to "url".
		List<Map<String, String>> tkMapList = new ArrayList<Map<String, String>>();
		for(TikuFile tk:tkList){
			Map<String, String> tkMap = new HashMap<String, String>();
			tkMap.put("title", tk.getFileName());
			tkMap.put("url", tk.getFile().getFileUrl());
			tkMap.put("remind", TrainMaterial.getRandom());
			tkMap.put("price", tk.getPrice());
			tkMap.put("orderFlag", tk.getOrderFlag());
			tkMap.put("tkUrl", tk.getTkUrl());
			tkMapList.add(tkMap);
		}
		return tkMapList;
	}
	
	public void initViews(List<TikuFile> tikuList){
		newsMapList = getTKMapList(tikuList);
		
		// In "题库" mode the click handler gives fixed meanings to the rows near the end, so the
		// special materials must come after the queried files and before the final map.
		if(tk_flag.equalsIgnoreCase("题库")){
			List<Map<String, String>> sfMapList = TrainMaterial.consTKMaterial();//添加特殊材料
			newsMapList.addAll(sfMapList);
		}
		Map<String,String> lastMap = TrainMaterial.getLastMap();
		newsMapList.add(lastMap);
		
		adapter = new SimpleAdapter(this, newsMapList, R.layout.layout_title,
				new String[]{"title","remind"},
				new int[]{R.id.title,R.id.remind});
		
		// Runs only after a successful query, because it is reached only from the query callback.
		proBar.setVisibility(View.GONE);
		lv.setVisibility(View.VISIBLE);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions index newsMapList directly, which works because the adapter is bound
				// to this same list.
				Map<String,String> zlMap=newsMapList.get(position);
				// Outside "题库" mode, every row except the last opens its link. The last row is the
				// map from getLastMap and does nothing on tap.
				if(!tk_flag.equalsIgnoreCase("题库")){
					if(position<parent.getCount()-1){
						String tkUrl = zlMap.get("tkUrl");
						Uri uri;
						if(tkUrl!=null){
							uri = Uri.parse(tkUrl);
						}else{
							uri = Uri.parse(zlMap.get("url"));
						}
						Intent inet = new Intent(Intent.ACTION_VIEW,uri);
						startActivity(inet);
					}
				}else{
					// In "题库" mode the rows are split by distance from the end. With a count of
					// 10, positions 0 to 4 are queried files, 5 to 8 are fixed bundles with flags
					// "0" to "3", and 9 (the last map) does nothing.
					if(position<parent.getCount()-5){
						String price = zlMap.get("price");
						// A priced file is opened only when a local order exists for its
						// orderFlag. Otherwise Act is started with a fresh order ID from
						// CreateOrder.getOrder() and the flag, so the purchase can be recorded
						// under that key.
						if(price!=null){
							String orderID = nsql.getOrderID(zlMap.get("orderFlag"));
							if(orderID!=null){
								Uri uri = Uri.parse(zlMap.get("url"));
								Intent inet = new Intent(Intent.ACTION_VIEW,uri);
								startActivity(inet);
							}else{
								Intent inent = new Intent();
								inent.putExtra("title", zlMap.get("title"));
								inent.putExtra("body", "内容包含"+ 
										zlMap.get("title")+"，可下载打印！");
								inent.putExtra("price", zlMap.get("price"));
								inent.putExtra("orderID", CreateOrder.getOrder());
								inent.putExtra("flag", zlMap.get("orderFlag"));
								inent.setClass(TikuActivity.this, Act.class);
								startActivity(inent);
							}
						}else{
							Uri uri = Uri.parse(zlMap.get("url"));
							Intent inet = new Intent(Intent.ACTION_VIEW,uri);
							startActivity(inet);
						}
					}
					if(position==parent.getCount()-5){
						String orderID = nsql.getOrderID("0");
						if(orderID!=null){
							Uri uri = Uri.parse(zlMap.get("url"));
							Intent inet = new Intent(Intent.ACTION_VIEW,uri);
							startActivity(inet);
						}else{
							Intent inent = new Intent();
							inent.putExtra("title", zlMap.get("title"));
							inent.putExtra("body", "内容包含30套事业单位考试真题卷，可下载打印！");
							inent.putExtra("price", "2.00");
							inent.putExtra("orderID", CreateOrder.getOrder());
							inent.putExtra("flag", "0");
							inent.setClass(TikuActivity.this, Act.class);
							startActivity(inent);
						}
					}
					if(position==parent.getCount()-4){
						String orderID = nsql.getOrderID("1");
						if(orderID!=null){
							Uri uri = Uri.parse(zlMap.get("url"));
							Intent inet = new Intent(Intent.ACTION_VIEW,uri);
							startActivity(inet);
						}else{
							Intent inent = new Intent();
							inent.putExtra("title", zlMap.get("title"));
							inent.putExtra("body", "内容包含30套公务员考试真题卷，可下载打印！");
							inent.putExtra("price", "2.00");
							inent.putExtra("orderID", CreateOrder.getOrder());
							inent.putExtra("flag", "1");
							inent.setClass(TikuActivity.this, Act.class);
							startActivity(inent);
						}
					}
					// Bundles "2" and "3", once paid, open in ContentActivity with an int flag 5
					// instead of an external viewer. Bundles "0" and "1" use ACTION_VIEW.
					if(position==parent.getCount()-3){
						String orderID = nsql.getOrderID("2");
						if(orderID!=null){
							Intent inent = new Intent();
							inent.putExtra("htmlUrl", zlMap.get("url"));
							inent.putExtra("flag", 5);
							inent.setClass(TikuActivity.this, ContentActivity.class);
							startActivity(inent);
						}else{
							Intent inent = new Intent();
							inent.putExtra("title", zlMap.get("title"));
							inent.putExtra("body", "内容包含300多套事业单位考试真题卷，可下载打印！");
							inent.putExtra("price", "5.00");
							inent.putExtra("orderID", CreateOrder.getOrder());
							inent.putExtra("flag", "2");
							inent.setClass(TikuActivity.this, Act.class);
							startActivity(inent);
						}
					}
					if(position==parent.getCount()-2){
						String orderID = nsql.getOrderID("3");
						if(orderID!=null){
							Intent inent = new Intent();
							inent.putExtra("htmlUrl", zlMap.get("url"));
							inent.putExtra("flag", 5);
							inent.setClass(TikuActivity.this, ContentActivity.class);
							startActivity(inent);
						}else{
							Intent inent = new Intent();
							inent.putExtra("title", zlMap.get("title"));
							inent.putExtra("body", "内容包含300多套公务员考试真题卷，可下载打印！");
							inent.putExtra("price", "5.00");
							inent.putExtra("orderID", CreateOrder.getOrder());
							inent.putExtra("flag", "3");
							inent.setClass(TikuActivity.this, Act.class);
							startActivity(inent);
						}
					}
				}
			}
		});
	}
	/**
	 * 按分类查询材料
	 */
	public void getZLBeanList(){
		intent = getIntent();
		tk_flag = intent.getStringExtra("tk_flag");
		// Matches records whose zlSort equals the category. The "-" prefix sorts by createdAt in
		// descending order, so the newest files come first.
		BmobQuery<TikuFile> query = new BmobQuery<TikuFile>();
		query.addWhereEqualTo("zlSort", tk_flag);
		query.order("-createdAt");
		query.findObjects(new FindListener<TikuFile>() {
		     @Override
		     public void done(List<TikuFile> object, BmobException e) {
		         if(e==null){
		        	 initViews(object);
		         }else{
		        	 // On failure only a toast with the message and error code is shown. The list
		        	 // stays hidden.
		        	 Toast.makeText(TikuActivity.this, "获取数据失败："+e.getMessage()+","+e.getErrorCode(),
		        			 Toast.LENGTH_SHORT).show();
		        	 
		         }
		     }
		 });
	}
	
}
