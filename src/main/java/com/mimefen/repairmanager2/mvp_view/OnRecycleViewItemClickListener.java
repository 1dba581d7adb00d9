package com.mimefen.repairmanager2.mvp_view;

import android.view.View;

/**
 * Dialog rows report clicks by kind, with services and materials going to separate methods, each
 * given the row position.
 */
public interface OnRecycleViewItemClickListener {
    /**
     * 服务项目对话框的子菜单点击
     * @param position
     * @param view
     */
    void onDialogServiceItemClick(int position, View view);

    /**
     * 主料辅料对话框的子菜单点击
     * @param position
     * @param view
     */
    void onDialogMaterialItemClick(int position, View view);
}
