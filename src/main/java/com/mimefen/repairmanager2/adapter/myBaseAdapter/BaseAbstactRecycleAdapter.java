/*
 * Base RecyclerView adapter that owns a list and hands view creation and binding to subclasses
 * through creatHolder and getViewHolder, passing the whole list with each bind; it ignores view
 * types.
 */
package com.mimefen.repairmanager2.adapter.myBaseAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAbstactRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> mList = new ArrayList<>();

    public abstract VH creatHolder(ViewGroup parent);

    public abstract void getViewHolder(VH holder, int position, List<T> list);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return creatHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        getViewHolder(holder, position, mList);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<T> getmList() {
        return mList;
    }

    /**
     * Keeps the caller's list itself, and a null list counts as zero items; neither this method
     * nor clear notifies the RecyclerView, and clear empties that same list in place.
     */
    public void setList(List<T> list) {
        mList = list;
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
    }
}
