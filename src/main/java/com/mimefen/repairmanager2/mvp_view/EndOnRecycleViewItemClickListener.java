package com.mimefen.repairmanager2.mvp_view;

import android.view.View;

/**
 * Service-only form of OnRecycleViewItemClickListener, without the material click.
 */
public interface EndOnRecycleViewItemClickListener {
    /**
     * 服务项目对话框的子菜单点击
     * @param position
     * @param view
     */
    void onDialogServiceItemClick(int position, View view);

}
