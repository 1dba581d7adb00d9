/*
 * Shows the materials offered in the fill-in-form dialog as RecyclerView rows, each with a check
 * box, name, price in yuan, and a count between reduce and add buttons. Row taps come back to the
 * adapter itself, which reads the position from the row's tag and forwards it to the optional
 * OnRecycleViewItemClickListener. Add and reduce taps go straight to the HelpOrderCallBack with
 * the position and the count text view, so the callback can update that text. getCheckList merges
 * the checked rows of the base adapter's list into an id-keyed map that lives across calls, and
 * returns that map's beans.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.myBaseAdapter.BaseAbstactRecycleAdapter;
import com.mimefen.repairmanager2.bean.MaterialList;
import com.mimefen.repairmanager2.mvp_view.HelpOrderCallBack;
import com.mimefen.repairmanager2.mvp_view.OnRecycleViewItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//填写单中材料适配器
public class HelpOrderDialogMaterialAdapter extends BaseAbstactRecycleAdapter<MaterialList.DataBean,HelpOrderDialogMaterialAdapter.ViewHolder> implements View.OnClickListener {
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Reused list instance: every getCheckList call clears and refills this same object, so a
     * caller holding an earlier result sees it change.
     */
    List<MaterialList.DataBean> mCheckList;
    /**
     * Checked beans by id; it keeps its entries between getCheckList calls and setMap can replace
     * it, so unchecking a row later does not remove its entry.
     */
    Map<String,MaterialList.DataBean> map;
    /**
     * Must be set before any add or reduce tap, as those listeners call it without a null check.
     */
    HelpOrderCallBack mHelpOrderCallBack;
    OnRecycleViewItemClickListener clickListener;

    public void setMap(Map<String, MaterialList.DataBean> map) {
        this.map = map;
    }

    public Map<String, MaterialList.DataBean> getMap() {
        return map;
    }

    public HelpOrderDialogMaterialAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mCheckList =new ArrayList<>();
        map =new HashMap<>();
    }

    public List<MaterialList.DataBean> getCheckList() {
        if (mCheckList!=null&&mCheckList.size()>0){
            mCheckList.clear();
        }
        List<MaterialList.DataBean> mList = getmList();
        if (mList!=null&&mList.size()>0){
            for (MaterialList.DataBean bean:mList){
                if (bean.isCheck()){
                    // If the id is already in the map, the stored bean's count rises by one on
                    // every call. For example, a checked bean with count 1 is returned with count
                    // 1 on the first call and 2 on the second. When the entry came from the list,
                    // it is the list's own bean, so the row's count changes too.
                    if (map.containsKey(bean.getId())){
                        MaterialList.DataBean data = map.get(bean.getId());
                        data.setCount(data.getCount()+1);
                        map.put(data.getId(),data);
                    }else {
                        map.put(bean.getId(),bean);
                    }
                }
            }
        }

        // Result order follows HashMap iteration, not the order of the list, and null values are
        // skipped.
        for (Map.Entry<String,MaterialList.DataBean> dataBeanEntry: map.entrySet()){
            if (dataBeanEntry.getValue()!=null){
                mCheckList.add(dataBeanEntry.getValue());
            }
        }

        return mCheckList;
    }

    @Override
    public void getViewHolder(final ViewHolder baseViewHolder, final int position, List<MaterialList.DataBean> list) {

        // The position tag is what onClick reads back to learn which row was tapped.
        baseViewHolder.itemView.setTag(position);
        baseViewHolder.itemView.setOnClickListener(this);
        baseViewHolder.cbWriteBlankFormDialogMaterialCheck.setChecked(list.get(position).isCheck());
        baseViewHolder.txtWriteBlankFormDialogMaterialName.setText(list.get(position).getName());
        baseViewHolder.txtWriteBlankFormDialogMaterialPrice.setText(list.get(position).getPrice()+" 元");
        baseViewHolder.txtWriteBlankFormDialogMaterialCount.setText(list.get(position).getCount()+"");


        baseViewHolder.btnWriteBlankFormDialogMaterialAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHelpOrderCallBack.addMaterial(position,baseViewHolder.txtWriteBlankFormDialogMaterialCount);
            }
        });
        baseViewHolder.btnWriteBlankFormDialogMaterialReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHelpOrderCallBack.reduceMaterial(position,baseViewHolder.txtWriteBlankFormDialogMaterialCount);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.cb_write_blank_form_dialog_materialCheck)
        CheckBox cbWriteBlankFormDialogMaterialCheck;
        @BindView(R.id.txt_write_blank_form_dialog_materialName)
        TextView txtWriteBlankFormDialogMaterialName;
        @BindView(R.id.txt_write_blank_form_dialog_materialPrice)
        TextView txtWriteBlankFormDialogMaterialPrice;
        @BindView(R.id.btn_write_blank_form_dialog_materialReduce)
        Button btnWriteBlankFormDialogMaterialReduce;
        @BindView(R.id.txt_write_blank_form_dialog_materialCount)
        TextView txtWriteBlankFormDialogMaterialCount;
        @BindView(R.id.btn_write_blank_form_dialog_materialAdd)
        Button btnWriteBlankFormDialogMaterialAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public ViewHolder creatHolder(ViewGroup viewGroup) {
        View item = mInflater.inflate(R.layout.dialog_writeblankform_material_ltem, viewGroup, false);
        ViewHolder holder=new ViewHolder(item);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (clickListener!=null){
            clickListener.onDialogMaterialItemClick((int)view.getTag(),view);
        }
    }
    public void setmHelpOrderCallBack(HelpOrderCallBack mHelpOrderCallBack) {
        this.mHelpOrderCallBack = mHelpOrderCallBack;
    }
    public void setItemClickListener(OnRecycleViewItemClickListener clickListener){
        this.clickListener=clickListener;
    }
}
