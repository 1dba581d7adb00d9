/*
 * Four callbacks in two pairs by bean type: getOrderList and order_search take a
 * ShangHuOrderListBean, while OrderAgainList and order_search2 take an OrderAgainListBean.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.OrderAgainListBean;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;

public interface ShangHuOrderListView
{
    void getOrderList(ShangHuOrderListBean baseBean);
    void OrderAgainList(OrderAgainListBean baseBean);
    void order_search(ShangHuOrderListBean baseBean);
    void order_search2(OrderAgainListBean baseBean);
}
