/*
 * Callback set for two parallel kinds of item, services and materials. Each kind has add and
 * reduce methods that take a position and its count TextView, a list callback and a load-more
 * callback that take the list bean, and a delete-by-position method. submitCallBack receives a
 * HelpOrderCallBackBean.
 */
package com.mimefen.repairmanager2.mvp_view;

import android.widget.TextView;

import com.mimefen.repairmanager2.bean.HelpOrderCallBackBean;
import com.mimefen.repairmanager2.bean.MaterialList;
import com.mimefen.repairmanager2.bean.ServiceList;

public interface HelpOrderCallBack {
    void addService(int position, TextView serviceCount);
    void reduceService(int position, TextView serviceCount);
    void addMaterial(int position, TextView materialCount);
    void reduceMaterial(int position, TextView materialCount);
    void getServiceList(ServiceList baseBean);
    void getMaterialList(MaterialList baseBean);
    void serviceLoadMore(ServiceList baseBean);
    void materialLoadMore(MaterialList baseBean);
    void submitCallBack(HelpOrderCallBackBean baseBean);
    void deleteService(int position);
    void deletMaterial(int position);
}
