package com.mimefen.repairmanager2.adapter;

import android.content.Context;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ErrorQuestionBean;

import java.util.List;

/**
 * Same rows as TvAnswerAdapter for wrong-answer questions; the chosen marker uses the wrong-answer
 * image.
 */
public class TvAnswerWrongAdapter extends TvAnswerAdapter {

	public TvAnswerWrongAdapter(Context context, List<ErrorQuestionBean.DataBean.Value> lists) {
		super(context, lists, R.mipmap.asd);
	}
}
