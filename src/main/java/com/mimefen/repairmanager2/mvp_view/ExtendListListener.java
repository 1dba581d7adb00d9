/*
 * Two callbacks, each given its own bean type: ExtendList takes an ExtendListBean and
 * ExtendOrderList takes an ExtendOrderListBean.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.ExtendListBean;
import com.mimefen.repairmanager2.bean.ExtendOrderListBean;

/**
 * 包名：com.mimefen.repairmanager2.mvp_view
 */

public interface ExtendListListener {
    void ExtendList(ExtendListBean baseBean);
    void ExtendOrderList(ExtendOrderListBean baseBean);
}
