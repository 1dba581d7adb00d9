/*
 * Binds a question's text options to rows that show the option label, its text and a marker image,
 * which switches between a chosen and an unchosen picture. The public constructor uses the default
 * chosen image. The protected one lets subclasses such as TvAnswerWrongAdapter pass their own
 * image and a list of any subtype of the option type.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.QuestionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Text-answer options for a question: each row shows the option label, the option text and a
 * chosen marker.
 */
public class TvAnswerAdapter extends BaseAdapter {
	private Context Context;
	private LayoutInflater inflater;
	private List<? extends QuestionListBean.DataBean.Value> QuestionListBean = new ArrayList<>();
	/**
	 * The background resource drawn for selected options; unselected options always use
	 * R.mipmap.a.
	 */
	private final int chosen;

	public TvAnswerAdapter(Context context, List<QuestionListBean.DataBean.Value> lists) {
		this(context, lists, R.mipmap.b);
	}

	/** Rows of these options whose chosen marker is the given image. */
	protected TvAnswerAdapter(Context context, List<? extends QuestionListBean.DataBean.Value> lists, int chosen) {
		this.Context = context;
		inflater = LayoutInflater.from(Context);
		QuestionListBean=lists;
		this.chosen = chosen;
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
			// Inflated with no parent, so the row's root layout params are not applied.
			convertView = inflater.inflate(R.layout.item_tv_answer, null);
			holder = new viewHolder();
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
			holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		holder.tv_num.setText(QuestionListBean.get(position).getOption());
		holder.tv_answer.setText(QuestionListBean.get(position).getOption_value());
		// Both branches set the background, so a recycled row never keeps the previous option's
		// marker; the choice is read from the option on every bind, so flipping isChoose and
		// notifying the adapter redraws it.
		if (QuestionListBean.get(position).isChoose()){
			holder.iv_choose.setBackgroundResource(chosen);
		}else{
			holder.iv_choose.setBackgroundResource(R.mipmap.a);
		}
		return convertView;
	}

	public static class viewHolder {
		TextView tv_num,tv_answer;
		ImageView iv_choose;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
