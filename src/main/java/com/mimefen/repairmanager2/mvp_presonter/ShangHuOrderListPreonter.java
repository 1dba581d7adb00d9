/*
 * Fetches merchant order lists and order searches from the shared HttpApi and hands each parsed
 * result to one attached ShangHuOrderListView. Each public method queues an asynchronous Retrofit
 * call with a fixed action name and returns at once, and the result arrives later in a callback.
 * The view is read when a response arrives, not when the request starts, so it must be set through
 * setShangHuOrderListView before results are wanted. Clearing it to null drops any results still
 * in flight. Only responses that Retrofit marks successful (HTTP 2xx) reach the view; other
 * statuses and failures produce no view call.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.OrderAgainListBean;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.mvp_view.ShangHuOrderListView;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShangHuOrderListPreonter {
    /**
     * Receives every result. It is package-private and may be null, which each callback checks
     * before use.
     */
    ShangHuOrderListView shangHuOrderListView;
    HttpApi httpApi = BaseHttpApi.getInstanceof();

    /**
     * Requests one page of orders under the "business_orderlist_new" action. The four arguments go
     * to HttpApi in the order given, and the body is passed to the view unchanged.
     */
    public void getOrderList(int orderType,int page,int limit,int bid){

        httpApi.getBusiness_orderlist("business_orderlist_new",orderType,page,limit,bid).enqueue(new Callback<ShangHuOrderListBean>() {
            @Override
            public void onResponse(Call<ShangHuOrderListBean> call, Response<ShangHuOrderListBean> response) {
                if (response.isSuccessful()){
                    ShangHuOrderListBean shangHuOrderListBean=response.body();
                    if (shangHuOrderListView!=null){
                        shangHuOrderListView.getOrderList(shangHuOrderListBean);
                    }
                }
            }

            // Network or conversion errors end here and the view receives no callback, so a screen
            // waiting on this result gets no signal.
            @Override
            public void onFailure(Call<ShangHuOrderListBean> call, Throwable t) {
                t.getMessage();
            }
        });
    }

    public void OrderAgainList(int pageIndex,int pageSize,int price_id){

        httpApi.OrderAgainList("OrderAgainList",pageIndex,pageSize,price_id).enqueue(new Callback<OrderAgainListBean>() {
            @Override
            public void onResponse(Call<OrderAgainListBean> call, Response<OrderAgainListBean> response) {
                if (response.isSuccessful()){
                    OrderAgainListBean shangHuOrderListBean=response.body();
                    if (shangHuOrderListView!=null){
                        shangHuOrderListView.OrderAgainList(shangHuOrderListBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderAgainListBean> call, Throwable t) {
                t.getMessage();
            }
        });
    }

    /**
     * Searches orders with the POBo text and forwards the result to the view's order_search
     * callback as a ShangHuOrderListBean.
     */
    public void order_search(int page, int pageSize, int uid,int cityId,String POBo){

        httpApi.order_search("order_search",page, pageSize, uid,cityId,POBo).enqueue(new Callback<ShangHuOrderListBean>() {
            @Override
            public void onResponse(Call<ShangHuOrderListBean> call, Response<ShangHuOrderListBean> response) {
                if (response.isSuccessful()){
                    ShangHuOrderListBean shangHuOrderListBean=response.body();
                    if (shangHuOrderListView!=null){
                        shangHuOrderListView.order_search(shangHuOrderListBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ShangHuOrderListBean> call, Throwable t) {
                t.getMessage();
            }
        });
    }

    /**
     * Sends the same "order_search" action as order_search but through a different HttpApi method.
     * It parses the reply into OrderAgainListBean and reports it to order_search2 instead.
     */
    public void order_search2(int page, int pageSize, int uid,int cityId,String POBo){

        httpApi.order_search2("order_search",page, pageSize, uid,cityId,POBo).enqueue(new Callback<OrderAgainListBean>() {
            @Override
            public void onResponse(Call<OrderAgainListBean> call, Response<OrderAgainListBean> response) {
                if (response.isSuccessful()){
                    OrderAgainListBean shangHuOrderListBean=response.body();
                    if (shangHuOrderListView!=null){
                        shangHuOrderListView.order_search2(shangHuOrderListBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderAgainListBean> call, Throwable t) {
                t.getMessage();
            }
        });
    }

    public ShangHuOrderListView getShangHuOrderListView() {
        return shangHuOrderListView;
    }

    public void setShangHuOrderListView(ShangHuOrderListView shangHuOrderListView) {
        this.shangHuOrderListView = shangHuOrderListView;
    }
}
