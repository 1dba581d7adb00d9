/*
 * A linear layout manager that refuses vertical scrolling, so a RecyclerView using it leaves
 * vertical drags to an enclosing scroll container.
 */
package com.mimefen.repairmanager2.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在 ScrollView 里的列表：自己不竖向滚动
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
