/*
 * Supplies rows for an AdapterView, each row a single label holding the item's back text, with
 * recycled rows reusing a holder kept in the tag.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ExceptionType;

import java.util.List;

public class ExceptionAdapter extends BaseAdapter{
    private Context context;
    private List<ExceptionType> list;

    public ExceptionAdapter(Context context,List<ExceptionType> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null. It is held by reference, so changes to it show once the
        // adapter is notified.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //三.优化listview(复用View+ViewHolder )
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            // With a null root the layout is inflated without parent, so its root size attributes
            // are not resolved against the parent.
            convertView=View.inflate(context, R.layout.gv_exception_item, null);
            holder.tv_lable= (TextView) convertView.findViewById(R.id.tv_lable);

            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        //四、填充视图值
        holder.tv_lable.setText(list.get(position).getBack());

        return convertView;
    }
    /**
     * Holds the label view so a recycled row skips findViewById.
     */
    class ViewHolder{
        private TextView tv_lable;
    }

}
