/*
 * Shows one order's evaluation, read-only. onCreate reads "type" and "orderId" from the launching
 * Intent, binds the views, then posts a "CommentInfo" request carrying both values. When the
 * response state is 1, the callback fills in the business name, avatar and score, the satisfied
 * icon, the service rating with a text grade, the label grid, the comment text and a photo grid.
 * Any other state shows the server's state_msg as a toast. The label list is shared with the
 * adapter that initView creates, so the views and adapter must exist before the response is
 * handled.
 */
package com.mimefen.repairmanager2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.BumanyiAdapter;
import com.mimefen.repairmanager2.adapter.RGridViewAdapter;
import com.mimefen.repairmanager2.bean.CommentLabelGetBean;
import com.mimefen.repairmanager2.bean.RolloutInfo;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.NoScrollGridView;
import com.loopj.android.http.RequestParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingjiaInfoActivity extends BaseActivity
{

	private ImageView iv_back;
	private CircleImageView img_circleview_newmain;
	private TextView tv_name;
	private RatingBar rb_rating;
	private TextView tv_socre;
	private ImageView iv_manyi;
	private RatingBar rb_fuwu_rating;
	private TextView tv_fuwu;
	private NoScrollGridView gv_bumanmyi;
	private TextView tv_content;
	private NoScrollGridView gv_photo;
	private String type="";
	private String orderId="";
	private BumanyiAdapter BumanyiAdapter;
	/**
	 * Backing list handed to BumanyiAdapter in initView; the response handler appends to this same
	 * instance and then notifies the adapter, so it must not be replaced.
	 */
	private List<CommentLabelGetBean.DataBean.bad_label> bad_labels=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingjia_info);
		type=getIntent().getStringExtra("type");
		orderId=getIntent().getStringExtra("orderId");
		// initView runs before CommentInfo because the response callback writes into the views and
		// the adapter that initView sets up.
		initView();
		CommentInfo();
	}

	private void initView()
	{
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		img_circleview_newmain = (CircleImageView) findViewById(R.id.img_circleview_newmain);
		tv_name = (TextView) findViewById(R.id.tv_name);
		rb_rating = (RatingBar) findViewById(R.id.rb_rating);
		tv_socre = (TextView) findViewById(R.id.tv_socre);
		iv_manyi = (ImageView) findViewById(R.id.iv_manyi);
		rb_fuwu_rating = (RatingBar) findViewById(R.id.rb_fuwu_rating);
		tv_fuwu = (TextView) findViewById(R.id.tv_fuwu);
		gv_bumanmyi = (NoScrollGridView) findViewById(R.id.gv_bumanmyi);
		BumanyiAdapter = new BumanyiAdapter(PingjiaInfoActivity.this, bad_labels);
		gv_bumanmyi.setAdapter(BumanyiAdapter);
		tv_content = (TextView) findViewById(R.id.tv_content);
		gv_photo = (NoScrollGridView) findViewById(R.id.gv_photo);
	}

	private void CommentInfo()
	{
		RequestParams params=new RequestParams();
		params.put("code","CommentInfo");
		params.put("order_id",orderId);
		params.put("type",type);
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
						JSONObject jsonObject = response.getJSONObject("data");
						String business_name = jsonObject.getJSONObject("business").getString("business_name");
						tv_name.setText(business_name);
						String business_avatar = jsonObject.getJSONObject("business").getString("business_avatar");
						if (business_avatar != null && !business_avatar.equals(""))
						{
							Glide.with(PingjiaInfoActivity.this).load(business_avatar).into(img_circleview_newmain);
						}
						String score = jsonObject.getJSONObject("business").getString("score");
						tv_socre.setText(score);
						// The same score string is shown as text and parsed to a float for the
						// star bar.
						float parseFloat = Float.parseFloat(score);
						rb_rating.setRating(parseFloat);

						// Any value other than "1" selects the unsatisfied icon.
						if (jsonObject.getString("is_satisfied").equals("1"))
						{
							iv_manyi.setBackgroundResource(R.mipmap.m);
						}else {
							iv_manyi.setBackgroundResource(R.mipmap.bm);
						}
						
						String level1 = jsonObject.getString("level1");
						float parseFloat1 = Float.parseFloat(level1);
						rb_fuwu_rating.setRating(parseFloat1);
						
						// Each grade band covers (lower, upper], so 3.5 falls in (3, 4] and shows
						// 满意. A rating of exactly 0 or above 5 matches no branch and leaves
						// tv_fuwu unchanged.
						if (parseFloat1>0&&parseFloat1<=1.0)
						{
							tv_fuwu.setText("很差");
						}else if (parseFloat1>1.0&&parseFloat1<=2.0)
						{
							tv_fuwu.setText("差");
						}else if (parseFloat1>2.0&&parseFloat1<=3.0)
						{
							tv_fuwu.setText("一般");
						}else if (parseFloat1>3.0&&parseFloat1<=4.0)
						{
							tv_fuwu.setText("满意");
						}else if (parseFloat1>4.0&&parseFloat1<=5.0)
						{
							tv_fuwu.setText("非常满意，无可挑剔");
						}
						// Labels are read only when the key is present; without it the grid keeps
						// the visibility set in the layout.
						boolean label = jsonObject.has("label");
						if (label)
						{
							JSONArray jsonArray = jsonObject.getJSONArray("label");
							for (int i = 0; i <jsonArray.length() ; i++)
							{
								CommentLabelGetBean.DataBean.bad_label bad_label=new CommentLabelGetBean.DataBean.bad_label();
								bad_label.setId(jsonArray.getJSONObject(i).getString("id"));
								bad_label.setLabel_name(jsonArray.getJSONObject(i).getString("label_name"));
								bad_labels.add(bad_label);
							}
							// An empty label array hides the grid instead of showing an empty one.
							if (bad_labels.size()==0)
							{
								gv_bumanmyi.setVisibility(View.GONE);
							}else
							{
								gv_bumanmyi.setVisibility(View.VISIBLE);
								BumanyiAdapter.notifyDataSetChanged();
							}
						}

						String content = jsonObject.getString("content");
						tv_content.setText(content);
						
						List<String> imgLists=new ArrayList<>();
						// A key holding JSON null prints as "null", so this test skips it just as
						// it skips a missing key.
						if (jsonObject.has("images")&&!jsonObject.get("images").toString().equals("null"))
						{
							JSONArray jsonArray = jsonObject.getJSONArray("images");
							for (int i = 0; i < jsonArray.length(); i++)
							{
								imgLists.add(jsonArray.get(i).toString());
							}
						}
						// Each URL is wrapped with a fixed 1280x720 size, whatever the real image
						// dimensions are.
						ArrayList<RolloutInfo> mDataInfo = new ArrayList<>();
						for (int i = 0; i < imgLists.size(); i++) {
							RolloutInfo info = new RolloutInfo();
							info.url = imgLists.get(i);
							info.width=1280;
							info.height=720;
							mDataInfo.add(info);
						}
						// A new adapter is built for each response, unlike the label grid, which
						// keeps its adapter and is only notified.
						RGridViewAdapter rGridViewAdapter=new RGridViewAdapter(PingjiaInfoActivity.this,gv_photo,mDataInfo);
						gv_photo.setAdapter(rGridViewAdapter);
						
					}else {
						Tools.toast(PingjiaInfoActivity.this,response.getString("state_msg"));
					}
					
				} catch (JSONException e)
				{
					// A parse failure is only printed; views filled before the failing key keep
					// their new values.
					e.printStackTrace();
				}
			}
		});
		
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.iv_back:
				finish();
				break;
		}
	}
}
