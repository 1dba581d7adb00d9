/*
 * Sends a material payment request for an order through the HttpApi from
 * BaseHttpApi.getInstanceof() and passes the returned PayBean to a registered MaterialPayListener.
 * The request is asynchronous, so the listener must be set before the response arrives. The
 * listener is called only for a successful HTTP status with a non-null body; a failure produces no
 * callback.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.PayBean;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialPayPresenter
{
	HttpApi api = BaseHttpApi.getInstanceof();
	
	public interface MaterialPayListener {
		void materialPay(PayBean bean);
	}
	
	private MaterialPayListener MaterialPayListener;
	
	public void setMaterialPayListener(MaterialPayListener MaterialPayListener) {
		this.MaterialPayListener = MaterialPayListener;
	}

	public void materialPay(int order_id, String material) {
		api.materialPay("materialPay", order_id, material).enqueue(new Callback<PayBean>() {

			@Override
			public void onResponse(Call<PayBean> call, Response<PayBean> response) {
				if (response.isSuccessful()) {
					PayBean bean =  response.body();
					if (MaterialPayListener != null && bean != null) {
						MaterialPayListener.materialPay(bean);
					}
				}
			}
			
			@Override
			public void onFailure(Call<PayBean> call, Throwable t) {
				
			}
		});
	}

	
	
}
