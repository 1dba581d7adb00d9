/*
 * Lists materialSearch items, each row with a check box, name, price, count, and add and reduce
 * buttons, and gathers the checked items. getViewHolder fills a row. It sends add and reduce taps,
 * together with the row's count view, to a HelpOrderCallBack, and sends whole-row taps through
 * this adapter's onClick to an OnRecycleViewItemClickListener. getCheckList merges every checked
 * item into a map keyed by id and returns the map's values. The map persists across calls and can
 * be replaced through setMap.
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
import com.mimefen.repairmanager2.bean.materialSearch;
import com.mimefen.repairmanager2.mvp_view.HelpOrderCallBack;
import com.mimefen.repairmanager2.mvp_view.OnRecycleViewItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CailiaoDialogAdapter extends BaseAbstactRecycleAdapter<materialSearch, CailiaoDialogAdapter.ViewHolder>
        implements View.OnClickListener {


    Context mContext;
    LayoutInflater mInflater;
    HelpOrderCallBack mHelpOrderCallBack;
    OnRecycleViewItemClickListener clickListener;
    /**
     * getCheckList clears, refills and returns this same object, so a caller holding an earlier
     * result sees it change on the next call.
     */
    List<materialSearch> mCheckList;
    /**
     * Checked items keyed by id. Nothing in this class clears it, so entries from earlier
     * getCheckList calls stay.
     */
    Map<String,materialSearch> map;
    public CailiaoDialogAdapter(Context context){
        this.mContext = context;
        mCheckList = new ArrayList<>();
        map = new HashMap<>();
    }

    public Map<String, materialSearch> getMap() {
        return map;
    }

    public void setMap(Map<String, materialSearch> map) {
        this.map = map;
    }

    @Override
    public void getViewHolder(final CailiaoDialogAdapter.ViewHolder baseViewHolder, final int position, final List<materialSearch> list) {

            // onClick reads this position tag back to report which row was tapped.
            baseViewHolder.itemView.setTag(position);
            baseViewHolder.itemView.setOnClickListener(this);
            baseViewHolder.cbWriteBlankFormDialogMaterialCheck.setChecked(list.get(position).isCheck());
            baseViewHolder.txtWriteBlankFormDialogMaterialName.setText(list.get(position).getName());
            baseViewHolder.txtWriteBlankFormDialogMaterialPrice.setText(list.get(position).getSale_price()+"元");
            baseViewHolder.txtWriteBlankFormDialogMaterialCount.setText(list.get(position).getCount() + "");
            baseViewHolder.btnWriteBlankFormDialogMaterialAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's count view goes to the callback along with the position.
                    // mHelpOrderCallBack must be set before either button is tapped.
                    mHelpOrderCallBack.addMaterial(position,baseViewHolder.txtWriteBlankFormDialogMaterialCount);
                }
            });
            baseViewHolder.btnWriteBlankFormDialogMaterialReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHelpOrderCallBack.reduceMaterial(position,baseViewHolder.txtWriteBlankFormDialogMaterialCount);
                }
            });


    }

    @Override
    public CailiaoDialogAdapter.ViewHolder creatHolder(ViewGroup parent) {
        // The inflater comes from the parent's context rather than mContext, and it is fetched
        // again for each new holder.
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.dialog_writeblankform_material_ltem,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setmCheckList(List<materialSearch> mCheckList) {
        this.mCheckList = mCheckList;
    }

    public List<materialSearch> getCheckList() {
        if(mCheckList != null && mCheckList.size()>0){
            mCheckList.clear();
        }
        List<materialSearch> list = getmList();
        if(list!= null && list.size() > 0){
            for (materialSearch materialSearch:list){
                if(materialSearch.isCheck()){
                    // When the id is already in the map, the stored item's count goes up by one
                    // instead of a second entry being added. For example, a checked item with id
                    // "7" that is mapped with count 2 becomes 3 on this call, and each later call
                    // adds one more.
                    if(map.containsKey(materialSearch.getId())){
                        materialSearch exMaterialSearch = map.get(materialSearch.getId());
                        exMaterialSearch.setCount(exMaterialSearch.getCount()+1);
                        map.put(exMaterialSearch.getId(),exMaterialSearch);
                    }else{
                        map.put(materialSearch.getId(),materialSearch);
                    }
                }
            }
        }
        // The result follows the map's iteration order, which for the default HashMap need not
        // match the list order. Null values are skipped.
        for (Map.Entry<String, materialSearch> entry : map.entrySet()) {
            if(entry.getValue()!= null){
                mCheckList.add(entry.getValue());
        }
        }
        return mCheckList;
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
    public void onClick(View v) {

        if(clickListener != null){
            // The tag set in getViewHolder is an Integer holding the row position. With no
            // listener set, the tap is ignored.
            clickListener.onDialogMaterialItemClick(((Integer)v.getTag()).intValue(),v);
        }
    }
    public void setmHelpOrderCallBack(HelpOrderCallBack mHelpOrderCallBack){
        this.mHelpOrderCallBack = mHelpOrderCallBack;
    }
    public void setItemClickListener(OnRecycleViewItemClickListener listener){
        this.clickListener = listener;
    }
}
