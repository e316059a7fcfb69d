/*
 * Shows the user's orders. onCreate reads them from NewsSQLite on a background thread and hands
 * the list to a Handler, which hides the progress bar and binds a SimpleAdapter on the main
 * thread. If the list is empty, a toast appears instead.
 */
package com.normelor.jidekao.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.normelor.jidekao.R;
import com.normelor.jidekao.activity.SlideBackActivity;
import com.normelor.jidekao.sqlite.NewsSQLite;

import java.util.List;
import java.util.Map;

public class OrderCheckActivity extends SlideBackActivity {

	private List<Map<String,String>> newsMapList;
	private ListView lv;
	SimpleAdapter adapter;
	private Handler handler = null;
	NewsSQLite nsql = new NewsSQLite(OrderCheckActivity.this);
	private ProgressBar proBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_check);
		lv = (ListView)findViewById(R.id.list_veiw_order);
		proBar = (ProgressBar)findViewById(R.id.layout_order_proBar);
		// The database read runs off the main thread, and the list it returns travels to the
		// handler as the message object.
		Runnable runnable = new Runnable(){
			@Override
			public void run(){
				newsMapList=nsql.getOrderInfos();
				handler.sendMessage(handler.obtainMessage(0,newsMapList));
			} 
		};
		
			// Handler() without a Looper attaches to the thread that creates it, here the main
			// thread, so handleMessage can touch views.
			handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {					
					List<Map<String,String>> orderMapList = (List<Map<String,String>>)msg.obj;
					proBar.setVisibility(View.GONE);
					// Each map's title, orderID and orderTime fill the title, remind and date
					// views of layout_title.
					if(orderMapList.size()>0){
						adapter=new SimpleAdapter(OrderCheckActivity.this, orderMapList, R.layout.layout_title, 
								new String[]{"title","orderID","orderTime"},new int[]{R.id.title,R.id.remind,R.id.date});
					    lv.setAdapter(adapter);
					}else{
						Toast.makeText(OrderCheckActivity.this, "您暂时还没有购买任何资料，请立即下单购买！", Toast.LENGTH_SHORT).show();
					}
				}
				else {
					proBar.setVisibility(View.GONE);
					Toast.makeText(OrderCheckActivity.this, "获取数据失败，请稍后重试!", Toast.LENGTH_SHORT).show();
				} 
			}
		};
		//handler创建后再启动线程，避免线程中使用到未初始化的handler
		new Thread(runnable).start();
	}

}
