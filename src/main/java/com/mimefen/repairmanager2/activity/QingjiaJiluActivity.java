/*
 * Shows the signed-in worker's leave records as a paged, pull-to-refresh list and opens a detail
 * screen when a record is tapped. The worker id is read from shared preferences once, in onCreate.
 * Each fetch posts that id with the current page and a page size of 10, and appends the returned
 * rows to the list the adapter shares. A full reload resets page to 1 and empties the list before
 * fetching; it runs on restart, on the broadcast action and on pull-down. Pull-up only increments
 * page, so rows accumulate.
 */
package com.mimefen.repairmanager2.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.QingjiaJiluAdapter;
import com.mimefen.repairmanager2.bean.LeaveList;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QingjiaJiluActivity extends BaseActivity {
	private SharedPreferences sp;
	/**
	 * Set to -1 when no user_id is stored, and sent to the server as it is.
	 */
	private int workerid;

	private LinearLayout ll_wujilu;

	private ImageView img_back;

	private PullToRefreshLayout ptrl_qingjia;
	private PullableListView plv_qingjia;
	private QingjiaJiluAdapter QingjiaJiluAdapter;

	/**
	 * 1-based page number sent with each request; every full reload resets it to 1 and only
	 * load-more increments it.
	 */
	private int page = 1;
	/**
	 * The adapter holds this same list, so changes show after notifyDataSetChanged; item clicks
	 * look up records in it by list position.
	 */
	private List<LeaveList> LeaveLists = new ArrayList<LeaveList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingjia_jilu);
		// Registered before any fetch and unregistered in onDestroy.
		registerBoradcastReceiver();//注册广播
		sp = MyApplication.getSharedPref();
		workerid = sp.getInt("user_id", -1);

		initView();
		// Must follow initView, because the response callback uses the adapter and views created
		// there.
		initdata();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs the same full reload each time the activity returns from being stopped.
		page=1;
		LeaveLists.clear();
		QingjiaJiluAdapter.notifyDataSetChanged();
		initdata();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private MyBroadcastReceiver receiver;

	//注册广播接收者，接受消息，更新列表
	private void registerBoradcastReceiver() {
		receiver = new MyBroadcastReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("appoint.business.broadcast.action");//只有持有相同的action的接受者才能接收此广播
		registerReceiver(receiver, myIntentFilter);
	}
	/**
	 * Does the same full reload as onRestart when a broadcast with the filtered action arrives.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			page=1;
			LeaveLists.clear();
			QingjiaJiluAdapter.notifyDataSetChanged();
			initdata();
		}
	}


	/**
	 * On state 1, parses the data string as a JSON array and appends one LeaveList per element;
	 * any other state leaves the list and views unchanged. A missing field throws JSONException,
	 * which is only printed, and rows parsed before it stay in the list.
	 */
	private void initdata() {
		RequestParams params = new RequestParams();
		params.put("code", "LeaveList");
		params.put("worker_id", workerid);
		params.put("page", page);
		params.put("pagenum", 10);
		HttpUtil.post(params, new MyJsonHttpResponseHandler(this){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					int state = response.getInt("state");
					if (state == 1) {
						String data = response.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							LeaveList l = new LeaveList();
							l.setId(jsonObject.getString("id"));
							l.setCreate_time(jsonObject.getString("create_time"));
							l.setEnd_time(jsonObject.getString("end_time"));
							l.setStart_time(jsonObject.getString("start_time"));
							l.setLeave_days(jsonObject.getString("leave_days"));
							// The type is filled from the type_name field.
							l.setType(jsonObject.getString("type_name"));
							l.setStatus(jsonObject.getString("status"));
							LeaveLists.add(l);
						}
						// Checks the whole accumulated list, so a load-more page with no rows
						// keeps the existing rows shown.
						if (LeaveLists.size()>0){
							ll_wujilu.setVisibility(View.GONE);
							ptrl_qingjia.setVisibility(View.VISIBLE);
						}else {
							ll_wujilu.setVisibility(View.VISIBLE);
							ptrl_qingjia.setVisibility(View.GONE);
						}
						QingjiaJiluAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initView() {
		ll_wujilu = (LinearLayout) findViewById(R.id.ll_wujilu);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		ptrl_qingjia = (PullToRefreshLayout) findViewById(R.id.ptrl_qingjia);
		ptrl_qingjia.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				pullToRefreshLayout.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 千万别忘了告诉控件刷新完毕了哦！
						page = 1;
						LeaveLists.clear();
						QingjiaJiluAdapter.notifyDataSetChanged();
						initdata();
						// Called right after the request starts, not when its response arrives, so
						// the refresh indicator can finish before the new rows appear.
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}, 500);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				pullToRefreshLayout.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 千万别忘了告诉控件加载完毕了哦！
						page++;
						// The page was just incremented and the existing rows are kept, so the
						// next page appends after them.
						initdata();
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}, 500);
			}
		});
		plv_qingjia = (PullableListView) findViewById(R.id.plv_qingjia);
		plv_qingjia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(QingjiaJiluActivity.this, QingjiaInfoActivity.class);
				// Passes the record id to the detail screen as a string extra named id.
				intent.putExtra("id", LeaveLists.get(position).getId());
				startActivity(intent);
			}
		});
		QingjiaJiluAdapter = new QingjiaJiluAdapter(this, LeaveLists);
		plv_qingjia.setAdapter(QingjiaJiluAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}
}
