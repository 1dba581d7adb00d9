/*
 * Shows the options of a picture question from the wrong-answer data, one row per option with
 * label, image and a choice marker. It uses the same item_img_answer layout and holder caching as
 * the regular answer list. Option images come from getOption_value through Glide. A chosen item's
 * marker uses R.mipmap.asd instead of R.mipmap.b, and unchosen items use R.mipmap.a.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ErrorQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class ImgAnswerWrongAdapter extends BaseAdapter {
	/**
	 * Inside this class Context names this field, so the inflater and Glide use the stored
	 * context.
	 */
	private Context Context;
	private LayoutInflater inflater;
	/**
	 * In expressions here QuestionListBean means this field, which holds ErrorQuestionBean values.
	 * The empty list is replaced by the constructor's argument.
	 */
	private List<ErrorQuestionBean.DataBean.Value> QuestionListBean = new ArrayList<>();

	public ImgAnswerWrongAdapter(Context context, List<ErrorQuestionBean.DataBean.Value> lists) {
		this.Context = context;
		inflater = LayoutInflater.from(Context);
		QuestionListBean=lists;
	}


	@Override
	public int getCount() {
		return QuestionListBean.size();
	}


	@Override
	public Object getItem(int position) {
		return QuestionListBean.get(position);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_img_answer, null);
			holder = new viewHolder();
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.iv_answer = (ImageView) convertView.findViewById(R.id.iv_answer);
			holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		holder.tv_num.setText(QuestionListBean.get(position).getOption());


		Glide.with(Context).load(QuestionListBean.get(position).getOption_value()).into(holder.iv_answer);

      // Each bind sets one of the two backgrounds, so recycled rows never show a stale marker.
      if (QuestionListBean.get(position).isChoose()){
		  holder.iv_choose.setBackgroundResource(R.mipmap.asd);
	  }else{
		  holder.iv_choose.setBackgroundResource(R.mipmap.a);
	  }
		return convertView;
	}

	public static class viewHolder {
		TextView tv_num;
		ImageView iv_answer,iv_choose;
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions and change when options are added or removed.
		return position;
	}

}
