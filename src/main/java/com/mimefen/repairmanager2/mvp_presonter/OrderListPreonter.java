/*
 * Loads paged order lists through the HttpApi from BaseHttpApi.getInstanceof() and passes them to
 * an OrderListView. The two request methods take the same parameters and send the same leading
 * string. They differ in the reply type: orderlist_all reads a ShangHuOrderListBean and reports
 * through orderlist_all, while orderlist_all2 reads an OrderAgainListBean and reports through
 * orderlist_all2.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.OrderAgainListBean;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListPreonter
{
	HttpApi httpApi = BaseHttpApi.getInstanceof();
	
	public interface OrderListView {
		void orderlist_all(ShangHuOrderListBean orderListBean);
		void orderlist_all2(OrderAgainListBean orderList2Bean);
	}
	/**
	 * Each callback checks this field for null but does not check the body, so the view can
	 * receive null when a successful response has no body.
	 */
	OrderListView OrderListView;

	public void orderlist_all(int page,int rows,int type,int worker_id,String status) {
		httpApi.orderlist_all("orderlist_all",page,rows,type,worker_id,status).enqueue(new Callback<ShangHuOrderListBean>() {

			@Override
			public void onResponse(Call<ShangHuOrderListBean> call, Response<ShangHuOrderListBean> response) {
				if (response.isSuccessful()) {
					ShangHuOrderListBean orderListBean = response.body();
					if (OrderListView != null) {
						OrderListView.orderlist_all(orderListBean);
					}
				}
			}

			@Override
			public void onFailure(Call<ShangHuOrderListBean> call, Throwable t) {
				t.getMessage();
			}
		});
	}

	public void orderlist_all2(int page,int rows,int type,int worker_id,String status) {
		// This also sends "orderlist_all", so the two methods differ only in how the JSON reply is
		// mapped.
		httpApi.orderlist_all2("orderlist_all",page,rows,type,worker_id,status).enqueue(new Callback<OrderAgainListBean>() {

			@Override
			public void onResponse(Call<OrderAgainListBean> call, Response<OrderAgainListBean> response) {
				if (response.isSuccessful()) {
					OrderAgainListBean orderListBean = response.body();
					if (OrderListView != null) {
						OrderListView.orderlist_all2(orderListBean);
					}
				}
			}

			@Override
			public void onFailure(Call<OrderAgainListBean> call, Throwable t) {
				t.getMessage();
			}
		});
	}
	
	

	public OrderListView getOrderListView() {
		return OrderListView;
	}

	public void setOrderListView(OrderListView orderListView) {
		OrderListView = orderListView;
	}
	
}
