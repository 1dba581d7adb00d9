/*
 * Lists withdrawal records in a ListView, one income_item row each, and reuses row views through a
 * holder kept in the view's tag. getView fills in the creation time and the amount. It then picks
 * a pair of status icons from the record's status, "0" to "3", and each of those statuses also
 * writes its own status line into the time field.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.InclomList;

import java.util.List;

public class IncomeListAdapter extends BaseAdapter {
	private List<InclomList.DataBean> InclomList ;
	private Context Context;

	public IncomeListAdapter(List<InclomList.DataBean> InclomList, Context Context) {
		this.InclomList = InclomList;
		this.Context = Context;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so changes made to it show only after
		// notifyDataSetChanged.
		return InclomList.size();
	}

	@Override
	public Object getItem(int position) {
		return InclomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView;
		ViewHolder viewHolder;
		// A reused row already carries its ViewHolder in its tag, so only new rows inflate the
		// layout and look up their views.
		if (convertView!=null){
			itemView = convertView;
			viewHolder = (ViewHolder) itemView.getTag();
		}else {
			viewHolder=new ViewHolder();
			itemView = View.inflate(Context, R.layout.income_item,null);
			viewHolder.tv_title=itemView.findViewById(R.id.tv_title);
			viewHolder.tv_time=itemView.findViewById(R.id.tv_time);
			viewHolder.tv_money=itemView.findViewById(R.id.tv_money);
			viewHolder.iv_state=itemView.findViewById(R.id.iv_state);
			viewHolder.iv_biao=itemView.findViewById(R.id.iv_biao);
			itemView.setTag(viewHolder);
		}
		viewHolder.tv_time.setText(InclomList.get(position).getCreate_time());
		viewHolder.tv_money.setText(InclomList.get(position).getMoney());
		// A switch on a String compares with equals, so a null status throws. Each case sets both
		// icons, so a reused row never keeps the previous record's images.
		switch (InclomList.get(position).getStatus()){

			case "0":
				viewHolder.tv_time.setText("提现申请已提交");
				viewHolder.iv_state.setBackgroundResource(R.mipmap.jiesuanguanli);
				viewHolder.iv_biao.setBackgroundResource(R.mipmap.gongrenshenhe);
				break;
			case "1":
                viewHolder.tv_time.setText("提现审核中");
                viewHolder.iv_state.setBackgroundResource(R.mipmap.shenhetongguo);
                viewHolder.iv_biao.setBackgroundResource(R.mipmap.caiwushenhe);

                break;
			case "2":
                viewHolder.tv_time.setText("提现申请成功");
                viewHolder.iv_state.setBackgroundResource(R.mipmap.yishenhe);
                viewHolder.iv_biao.setBackgroundResource(R.mipmap.dengdaifafang);
				break;
			case "3":
                viewHolder.tv_time.setText("提现");
                viewHolder.iv_state.setBackgroundResource(R.mipmap.qunfengzijintixian);
                viewHolder.iv_biao.setBackgroundResource(R.mipmap.yifafang);
				break;
			// Resource id 0 removes the background, so an unknown status shows no icons and keeps
			// the creation time set above.
			default:
				viewHolder.iv_state.setBackgroundResource(0);
				viewHolder.iv_biao.setBackgroundResource(0);
				break;
		}

		return itemView;
	}

	/**
	 * Holds the row's views. It is filled once per inflated row and attached to that row with
	 * setTag.
	 */
	static class ViewHolder{
		private TextView tv_time;
		private TextView tv_title;
		private TextView tv_money;
		private ImageView iv_state;
		private ImageView iv_biao;
	}
}
