/*
 * Binds balance records to RecyclerView rows built from the balance_income_item layout. The base
 * adapter gets holders from creatHolder and calls getViewHolder with the row position and its data
 * list. ButterKnife fills each holder's views. Each row shows the record's time, a signed amount
 * and a type label, and only withdrawals can show the extra checking label.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.myBaseAdapter.BaseAbstactRecycleAdapter;
import com.mimefen.repairmanager2.bean.update.IncomeBean;

import java.util.List;

public class IncomeAdapter extends BaseAbstactRecycleAdapter<IncomeBean.DataBean, IncomeAdapter.ViewHolder> {

    public static final String TAG = "IncomeAdapter";

    Context mContext;

    public IncomeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder creatHolder(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves it to the RecyclerView to attach the view.
        View v = inflater.inflate(R.layout.balance_income_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void getViewHolder(ViewHolder holder, int position, List<IncomeBean.DataBean> list) {
        holder.txtBalanceItemTimestamp.setText(list.get(position).getCreatetime());

        String type = list.get(position).getType();
        // Type "1" prefixes the amount with a minus sign and type "2" with a plus, so a money
        // value of 50 shows as "-50" or "+50".
        if (type.equals("1")) {//提现
            holder.txtBalanceItemIncome.setText("-" + list.get(position).getMoney());
            holder.txt_balance_type.setText("提现");

            String status = list.get(position).getStatus();
            // Status "0" shows the checking label. Status "1" hides it with INVISIBLE, which keeps
            // its space so the row layout does not shift.
            if (status.equals("0")) {
                holder.txtBalanceItemChecking.setText("(审核中)");
                holder.txtBalanceItemChecking.setVisibility(View.VISIBLE);
            } else if (status.equals("1")) {
                holder.txtBalanceItemChecking.setVisibility(View.INVISIBLE);
            }

        } else if (type.equals("2")) {//收入
            holder.txtBalanceItemIncome.setText("+" + list.get(position).getMoney());
            holder.txt_balance_type.setText("收入");
            // Income rows never show the checking label, and hiding it here also clears it from a
            // holder reused from a withdrawal under review.
            holder.txtBalanceItemChecking.setVisibility(View.INVISIBLE);
        }

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_balance_type)
        TextView txt_balance_type;
        @BindView(R.id.txt_balance_item_timestamp)
        TextView txtBalanceItemTimestamp;
        @BindView(R.id.txt_balance_item_income)
        TextView txtBalanceItemIncome;
        @BindView(R.id.txt_balance_item_checking)
        TextView txtBalanceItemChecking;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
