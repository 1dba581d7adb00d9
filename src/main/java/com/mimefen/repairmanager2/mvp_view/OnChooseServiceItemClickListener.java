package com.mimefen.repairmanager2.mvp_view;

import android.view.View;

/**
 * Here position is the row that was tapped in the left menu.
 */
public interface OnChooseServiceItemClickListener {
    /**
     * 选择服务项目左侧菜单点击
     * @param position
     * @param v
     */
    void onLeftMenuItemClick(int position, View v);

}
