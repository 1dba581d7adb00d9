/*
 * Shows one leave request of the logged-in worker and lets it be withdrawn. onCreate takes the
 * worker id, name and avatar from shared preferences and the request id from the Intent, registers
 * a broadcast receiver, sends the "LeaveInfo" request through initdata, and then binds the views.
 * The response fills the type, dates, day count, reason, image grid and a status block. Only
 * status "0" shows the withdraw button, which opens a confirm dialog that posts "CancelLeave" and
 * calls initdata again on success. The receiver also reloads on each
 * "appoint.business.broadcast.action" broadcast and is unregistered in onDestroy.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ImageAdapter;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.loopj.android.http.RequestParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QingjiaInfoActivity extends BaseActivity
{


	private MyBroadcastReceiver receiver;
	/**
	 * Holds -1 when no "user_id" is stored; it is sent as worker_id in both requests.
	 */
	private int workerid;
	private SharedPreferences sp;
	private Button txt_chexiao;
	private ImageView img_back;
	/**
	 * Holds the last "data" object received. Java resolves this name as the field in expressions
	 * and as the org.json type in declarations, so both uses compile.
	 */
	private JSONObject JSONObject;
	private TextView tv_leixing,tv_start,tv_end,tv_num,tv_content;
	private GridView my_view_group;
	private ImageAdapter ImageAdapter;
	/**
	 * Shared with ImageAdapter and the item click listener; it is cleared and refilled in place on
	 * every load so both keep seeing the current URLs.
	 */
	private List<String> images=new ArrayList<>();
	private LinearLayout ll_state;
	private ImageView iv_state;
	private TextView tv_state,tv_state_title,tv_state_content;
	private CircleImageView img_circleview_newmain;
	private TextView tv_name;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingjia_info);
		sp = MyApplication.getSharedPref();
		// Registered before the first load, so a matching broadcast triggers a reload for as long
		// as the activity lives.
		registerBoradcastReceiver();
		workerid=sp.getInt("user_id",-1);
		id = getIntent().getStringExtra("id");
		name = sp.getString("name", "");
		icon = sp.getString("avatar", "");

		initdata();
		initView();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate, which runs unconditionally, so the receiver is
		// always registered at this point.
		unregisterReceiver(receiver);
	}
	private void registerBoradcastReceiver()
	{
		//注册广播
		receiver = new MyBroadcastReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("appoint.business.broadcast.action");
		registerReceiver(receiver, myIntentFilter);
	}
	private void initdata()
	{
		RequestParams params=new RequestParams();
		params.put("code","LeaveInfo");
		params.put("worker_id",workerid);
		params.put("id",id);
		HttpUtil.post(params, new MyJsonHttpResponseHandler(this)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response)
			{
				super.onSuccess(statusCode, headers, response);
				try
				{
					if (response.getInt("state")==1)
					{
						JSONObject = response.getJSONObject("data");

						tv_leixing.setText(JSONObject.getString("type_name"));
						tv_start.setText(JSONObject.getString("start_time"));
						tv_end.setText(JSONObject.getString("end_time"));
						tv_num.setText(JSONObject.getString("leave_days"));
						tv_content.setText(JSONObject.getString("leave_reason"));

						// Cleared first because initdata runs again after a withdrawal and on each
						// broadcast; otherwise the URLs would be appended twice.
						images.clear();
						// A key holding JSON null prints as "null" and is treated like a missing
						// key.
						if (JSONObject.has("images")&&!JSONObject.get("images").toString().equals("null"))
						{
							JSONArray jsonArray = JSONObject.getJSONArray("images");
							for (int i = 0; i < jsonArray.length(); i++)
							{
								images.add(jsonArray.get(i).toString());
							}
						}
						if (images!=null&&images.size()>0)
						{
							my_view_group.setVisibility(View.VISIBLE);
						}else
						{
							my_view_group.setVisibility(View.GONE);
						}
						ImageAdapter.notifyDataSetChanged();

						String status = JSONObject.getString("status");
						// Status drives the lower block. "0" (submitted) is the only case that
						// shows the withdraw button. "1" and "2" show the remark under different
						// titles. "3" is withdrawn. Any other value leaves whatever the previous
						// load set.
						switch (status){
							case "0":
								tv_state.setText("已提交");
								ll_state.setVisibility(View.GONE);
								txt_chexiao.setVisibility(View.VISIBLE);
								iv_state.setBackgroundResource(R.mipmap.shenpi);
								break;
							case "1":
								tv_state.setText("申请通过");
								ll_state.setVisibility(View.VISIBLE);
								txt_chexiao.setVisibility(View.GONE);
								tv_state_title.setText("备注");
								tv_state_content.setText(JSONObject.getString("remark"));
								iv_state.setBackgroundResource(R.mipmap.tongguo);
								break;
							case "2":
								tv_state.setText("申请拒绝");
								ll_state.setVisibility(View.VISIBLE);
								txt_chexiao.setVisibility(View.GONE);
								tv_state_title.setText("拒绝理由");
								tv_state_content.setText(JSONObject.getString("remark"));
								iv_state.setBackgroundResource(R.mipmap.jujue);
								break;
							case "3":
								tv_state.setText("已撤销");
								ll_state.setVisibility(View.GONE);
								txt_chexiao.setVisibility(View.GONE);
								iv_state.setBackgroundResource(R.mipmap.chexiao);
								break;
							default:
								break;
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Assigned in onCreate from the Intent and preferences before initdata and initView run; id
	 * identifies the request in both LeaveInfo and CancelLeave.
	 */
	private String id="";
	private String name="";private String icon="";
	private void initView()
	{
		img_circleview_newmain = (CircleImageView) findViewById(R.id.img_circleview_newmain);
		// Glide is skipped when no avatar is stored, since the preference default is "".
		if (icon != null && !icon.equals(""))
		{
			Glide.with(this).load(icon).into(img_circleview_newmain);
		}
		tv_name = (TextView) findViewById(R.id.tv_name);tv_name.setText(name);
		txt_chexiao = (Button) findViewById(R.id.txt_chexiao);
		txt_chexiao.setOnClickListener(this);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		tv_leixing = (TextView) findViewById(R.id.tv_leixing);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_content = (TextView) findViewById(R.id.tv_content);
		my_view_group = (GridView) findViewById(R.id.my_view_group);
		tv_state_title = (TextView) findViewById(R.id.tv_state_title);
		tv_state_content = (TextView) findViewById(R.id.tv_state_content);
		ImageAdapter = new ImageAdapter(this,images);
		my_view_group.setAdapter(ImageAdapter);
		// Tapping a cell opens ImageDetailsActivity with the URL at the same position in images.
		my_view_group.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent=new Intent(QingjiaInfoActivity.this,ImageDetailsActivity.class);
				intent.putExtra("image_path",images.get(position));
				startActivity(intent);
			}
		});
		ll_state = (LinearLayout) findViewById(R.id.ll_state);
		iv_state = (ImageView) findViewById(R.id.iv_state);
		tv_state = (TextView) findViewById(R.id.tv_state);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.img_back:
				finish();
				break;
			case R.id.txt_chexiao:
				submitDialog();
				break;
		}
	}
	private void submitDialog()
	{
		// The dialog is shown first, and then its window's background, content and width are
		// replaced with the custom layout.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		View layout = View.inflate(this, R.layout.dialog_submit, null);
		TextView txt_esc = (TextView) layout.findViewById(R.id.txt_dialog_submit_cancle);
		TextView txt_sure = (TextView) layout.findViewById(R.id.txt_dialog_submit_sure);
		TextView tv_text = (TextView) layout.findViewById(R.id.tv_text);
		tv_text.setText("您确定要撤销请假申请？");
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
		window.setContentView(layout);
		Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// For example, a screen 1080 px wide gives a dialog 864 px wide.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕宽的80%
		window.setAttributes(p); // 设置生效
		// Touching outside does not close it; only the two buttons do.
		dialog.setCanceledOnTouchOutside(false);
		txt_esc.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		txt_sure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closed before the request is sent; a failed withdrawal only shows the server
				// message, and the user must tap the button again.
				dialog.dismiss();
				RequestParams params=new RequestParams();
				params.put("code","CancelLeave");
				params.put("worker_id",workerid);
				params.put("id",id);
				HttpUtil.post(params, new MyJsonHttpResponseHandler(QingjiaInfoActivity.this)
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response)
					{
						super.onSuccess(statusCode, headers, response);
						try
						{
							if (response.getInt("state")==1)
							{
								Tools.toast(QingjiaInfoActivity.this,"撤销成功！");
								// Reloads so the page shows the status the server now reports,
								// which also updates the withdraw button's visibility.
								initdata();
							}else
							{
								Tools.toast(QingjiaInfoActivity.this,response.getString("state_msg"));
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				});
			}
		});
	}
/**
 * Inner, non-static class so onReceive can call the activity's initdata directly.
 */
class MyBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Reloads on every matching broadcast, without reading anything from the intent.
		initdata();
	}
}

}
