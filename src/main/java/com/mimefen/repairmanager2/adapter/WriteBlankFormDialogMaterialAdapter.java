/*
 * Feeds a list view of selectable materials in a dialog. Each row shows a check box, a name, a
 * price with a fixed unit suffix, a count, and minus and plus buttons. The caller supplies the
 * items with setList and a DataCallBack with setmDataCallBack. The plus and minus buttons hand the
 * row's position and its count text view to that callback, which does any counting. getList reads
 * back the checked items from each item's check flag, not from the check boxes. Row views are
 * reused, and their holder is kept in the view's tag.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.DialogMaterialInfo;

import java.util.ArrayList;
import java.util.List;

public class WriteBlankFormDialogMaterialAdapter extends BaseAdapter{
    Context mContext;
    /**
     * Last holder built or fetched in getView. It is shared across calls, so each row copies it to
     * a local before its listeners capture it.
     */
    ViewHolder mHolder;
    /**
     * Held by reference. Changes the caller makes to this list show after the next redraw.
     */
    List<DialogMaterialInfo> mList;
    /**
     * This list is cleared and refilled by each getList() call.
     */
    List<DialogMaterialInfo> mCheckList = new ArrayList<>();

    public WriteBlankFormDialogMaterialAdapter(Context context){
        this.mContext = context;
    }
    /**
     * Does not notify the view, so the caller must trigger a redraw after replacing the list.
     */
    public void setList(List<DialogMaterialInfo> list){
        this.mList = list;
    }
    // Refills mCheckList with the checked items and returns it
    public List<DialogMaterialInfo> getList(){
        // Each call holds only the currently checked items, and the same list object is
        // returned each time. Null entries are skipped.
        mCheckList.clear();
        if (null != mList){
            for (int i = 0;i<mList.size();i++){
                if (null != mList.get(i)){
                    if (mList.get(i).isCheck()){
                        mCheckList.add(mList.get(i));
                    }
                }
            }
        }
        return mCheckList;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so no row is requested before setList.
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws if setList has not been called or if i is out of range.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A null view means there is no recycled row, so one is inflated and its holder is stored
        // in the tag. Otherwise the holder saved at that earlier inflation is reused.
        if (null == view){
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_writeblankform_material_ltem,viewGroup,false);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) view.getTag();
        }
        // Holder of this row, so the listeners update the row that was clicked
        final ViewHolder holder = mHolder;
        // For a null entry nothing is set, so a reused row keeps its earlier text and listeners.
        DialogMaterialInfo info = mList.get(position);
        if (null != info){
            holder.cbWriteBlankFormDialogMaterialCheck.setChecked(info.isCheck());
            holder.txtWriteBlankFormDialogMaterialName.setText(info.getName());
            holder.txtWriteBlankFormDialogMaterialPrice.setText(info.getPrice()+"元/件");
            // Concatenating with an empty string turns the count into text for the view.
            holder.txtWriteBlankFormDialogMaterialCount.setText(""+ info.getCount());

            // Listeners are set again on each bind because a reused row may now show another
            // position. Each captures the final position and this row's holder, and passes true as
            // the flag.
            holder.btnWriteBlankFormDialogMaterialReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mDataCallBack is read at click time, not at bind time, so it must be set
                    // before any click.
                    mDataCallBack.reduceMaterial(position,holder.txtWriteBlankFormDialogMaterialCount,true);
                }
            });

            holder.btnWriteBlankFormDialogMaterialAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDataCallBack.addMaterial(position,holder.txtWriteBlankFormDialogMaterialCount,true);
                }
            });
        }

        return view;
    }

    static class ViewHolder{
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Receives plus and minus clicks. It stays null until setmDataCallBack is called.
     */
    DataCallBack mDataCallBack;
    public DataCallBack getmDataCallBack() {
        return mDataCallBack;
    }
    public void setmDataCallBack(DataCallBack dataCallBack) {
        this.mDataCallBack = dataCallBack;
    }
    /**
     * Gets the clicked row's position and that row's count view. The adapter itself never changes
     * counts.
     */
    public interface DataCallBack{
        void addMaterial(int position, TextView txtWriteBlankFormDialogMaterialCount, boolean isCheck);
        void reduceMaterial(int position, TextView txtWriteBlankFormDialogMaterialCount, boolean isCheck);
    }
}
