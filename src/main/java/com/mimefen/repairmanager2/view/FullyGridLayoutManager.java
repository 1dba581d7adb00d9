/*
 * A grid layout manager that only disables vertical scrolling, leaving measurement and layout to
 * GridLayoutManager so an enclosing scroll container handles vertical drags.
 */
package com.mimefen.repairmanager2.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView 中的网格：按全部子项测量高度，自身不滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
