/*
 * Feeds a dialog list of selectable service items, reusing the material row layout. Each row shows
 * check state, name, price followed by the item's own unit, a count, and plus and minus buttons.
 * setList supplies the items, and setSericeCallBack supplies the handler that the plus and minus
 * buttons call with the row position and its count view. getList returns the items whose check
 * flag is set, read from the data rather than the check boxes. flsh redraws after the caller
 * changes the data.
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
import com.mimefen.repairmanager2.bean.DialogServiceItemInfo;

import java.util.ArrayList;
import java.util.List;

public class WriteBlankFormDialogServiceAdapter extends BaseAdapter {
    Context mContext;
    List<DialogServiceItemInfo> mList;
    /**
     * Replaced by a fresh list on each getList call, so a list returned earlier is not altered by
     * later calls.
     */
    List<DialogServiceItemInfo> mBackData;
    /**
     * Shared across getView calls. Each row copies it into rowHolder before its listeners capture
     * it.
     */
    DialogServiceItemHolder holder;


    public WriteBlankFormDialogServiceAdapter(Context context) {
        super();
        this.mContext = context;
        // Starts empty so the field is non-null before the first getList.
        mBackData = new ArrayList<>();
    }

    /**
     * Only redraws the list. Call it after changing items or counts so the rows show the new
     * values.
     */
    public void flsh() {
        notifyDataSetChanged();
    }

    public void setList(List<DialogServiceItemInfo> list) {
        // Keeps the caller's list itself and does not redraw, so call flsh afterwards.
        this.mList = list;
    }

    // Collects the checked items into a new mBackData and returns it
    public List<DialogServiceItemInfo> getList() {
        // Entries must be non-null here. mBackData is rebuilt on each call, so each call returns
        // every checked item once.
        mBackData = new ArrayList<>();
        if (null != mList) {
            for (int i = 0; i < mList.size(); i++) {
                // Example: items that are checked, unchecked, then checked give a two-item result
                // in list order.
                if (mList.get(i).isCheck()) {
                    mBackData.add(mList.get(i));
                }
            }
        }
        return mBackData;
    }

    @Override
    public int getCount() {
        // Zero rows while no list is set.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Requires setList first and i in range.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position is used as the id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A null view means no recycled row is available, so one is inflated and tagged with a new
        // holder. Otherwise the tagged holder is reused.
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_writeblankform_material_ltem, viewGroup, false);
            holder = new DialogServiceItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (DialogServiceItemHolder) view.getTag();
        }
        // Holder of this row, so the listeners update the row that was clicked
        final DialogServiceItemHolder rowHolder = holder;
        // A null entry throws on the next line, so the list must hold no nulls.
        DialogServiceItemInfo info = mList.get(i);
        rowHolder.cbWriteBlankFormDialogMaterialCheck.setChecked(info.isCheck());
        rowHolder.txtWriteBlankFormDialogMaterialName.setText(info.getName());
        rowHolder.txtWriteBlankFormDialogMaterialPrice.setText(info.getPrice() + info.getUnit());
        // Prefixing an empty string turns the count into text.
        rowHolder.txtWriteBlankFormDialogMaterialCount.setText("" + info.getCount());
        // Listeners are replaced on every bind since a reused row may now stand for another
        // position. Each captures the final i and this row's holder, and passes true.
        rowHolder.btnWriteBlankFormDialogMaterialAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sericeCallBack is read at click time, so it must be set before any click.
                sericeCallBack.addService(i, rowHolder.txtWriteBlankFormDialogMaterialCount, true);
            }
        });

        rowHolder.btnWriteBlankFormDialogMaterialReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sericeCallBack.reduceService(i, rowHolder.txtWriteBlankFormDialogMaterialCount, true);
            }
        });

        return view;
    }

    static class DialogServiceItemHolder {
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

        public DialogServiceItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Null until setSericeCallBack is called.
     */
    SericeCallBack sericeCallBack;

    public SericeCallBack getSericeCallBack() {
        return sericeCallBack;
    }

    public void setSericeCallBack(SericeCallBack sericeCallBack) {
        this.sericeCallBack = sericeCallBack;
    }

    /**
     * The adapter only forwards clicks. Any change to counts or to the count view is left to the
     * implementation.
     */
    public interface SericeCallBack {
        void addService(int i, TextView txtWriteBlankFormDialogMaterialCount, boolean isCheck);

        void reduceService(int i, TextView txtWriteBlankFormDialogMaterialCount, boolean isCheck);
    }

}
