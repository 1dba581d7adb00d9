/*
 * Loads pages of material orders and cancels single orders, reporting each result to its own
 * method on one MaterialOrderListListener. Unlike the other presenters, it keeps the pending list
 * Call in listCall, so a new first-page request can cancel an older one. Requests for later pages
 * never cancel anything, and cancelMaterialOrder calls are not tracked.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.MaterialOrderList;
import com.mimefen.repairmanager2.bean.PublicBean;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialOrderListPresonter {
    private HttpApi httpApi = BaseHttpApi.getInstanceof();
    private MaterialOrderListListener MaterialOrderListListener;
    /**
     * Holds the list request sent most recently. It is replaced on every materialOrderList call,
     * so only the latest one can be cancelled.
     */
    private Call<MaterialOrderList> listCall;

    //物料订单列表
    public void materialOrderList(int userTyppe, int userId, int page) {
        // Each page is a separate request. A first page starts the list again (another tab, a
        // refresh), so the request still on its way is cancelled and its rows never arrive.
        if (page == 1 && listCall != null) {
            // Example: page 2 is pending when page 1 is requested again. The page 2 call is
            // cancelled, Retrofit reports that through onFailure, and only page 1 reaches the
            // listener. If the older call has already finished, cancel changes nothing.
            listCall.cancel();
        }
        // Stored before enqueue so that a later page-1 call finds it.
        listCall = httpApi.materialOrderList("materialOrderList", userTyppe, userId, page);
        listCall.enqueue(new Callback<MaterialOrderList>() {
            @Override
            public void onResponse(Call<MaterialOrderList> call, Response<MaterialOrderList> response) {
                if (response.isSuccessful()) {
                    MaterialOrderList bean = response.body();
                    if (MaterialOrderListListener != null && bean != null) {
                        MaterialOrderListListener.materialOrderList(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<MaterialOrderList> call, Throwable t) {
                // Cancelled calls also end here, and nothing is passed on.
                t.getMessage();
            }
        });

    }


    public void setMaterialOrderListListener(MaterialOrderListPresonter.MaterialOrderListListener MaterialOrderListListener) {
        this.MaterialOrderListListener = MaterialOrderListListener;
    }

    public interface MaterialOrderListListener {
        void materialOrderList(MaterialOrderList bean);
        /**
         * Receives the reply of cancelMaterialOrder, kept separate from the list pages.
         */
        void cancelMaterialOrder(PublicBean bean);
    }

    //取消材料订单接口
    public void cancelMaterialOrder(int workerId, String order) {
        // order is sent as a String, unlike workerId; a failed or non-2xx reply gives the view no
        // cancelMaterialOrder callback.
        httpApi.cancelMaterialOrder("cancelMaterialOrder", workerId, order).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                if (response.isSuccessful()) {
                    PublicBean bean = response.body();
                    if (MaterialOrderListListener != null && bean != null) {
                        MaterialOrderListListener.cancelMaterialOrder(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                t.getMessage();
            }
        });

    }
}
