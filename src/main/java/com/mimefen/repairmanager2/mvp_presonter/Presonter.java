/*
 * Handles quotation requests: fetching an order, searching services and materials by keyword and
 * page, and submitting a quotation form. The presenter builds its own Retrofit client with a Gson
 * converter instead of taking one from BaseHttpApi. Search and submit results go to an
 * OnOrderLoadListener, which these callbacks call without a null check, so setmOnOrderLoadListener
 * must run before any of those requests is made. The search callbacks forward the body even when
 * it is null.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mimefen.repairmanager2.bean.Indent;
import com.mimefen.repairmanager2.bean.MaterialList;
import com.mimefen.repairmanager2.bean.Quotation;
import com.mimefen.repairmanager2.bean.QuotationCommit;
import com.mimefen.repairmanager2.bean.ServiceList;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Presonter
{
	
	public static final String TAG = "Presonter";
	
	public interface OnOrderLoadListener {
		void  getSearchService(ServiceList serviceList);
		void  getSearchMaterial(MaterialList materialList);
		void commitFormCallBack(QuotationCommit quotationCommit);
	}
	
	OnOrderLoadListener mOnOrderLoadListener;
	
	Gson mGson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();
			
	Retrofit mRetrofit = new Retrofit.Builder()
			.baseUrl("http://workerapp.example/")
			.addConverterFactory(GsonConverterFactory.create())
			.build();
			
	HttpApi mApi = mRetrofit.create(HttpApi.class);
	
	public void setmOnOrderLoadListener(OnOrderLoadListener mOnOrderLoadListener) {
		this.mOnOrderLoadListener = mOnOrderLoadListener;
	}
	
	/*** 获取订单详情 ***/
	public void getOrderInfo(int order_id) {
		// Unlike commitForm, this request takes no leading fixed string, only the order id.
		mApi.getOrderXiangXi(order_id).enqueue(new Callback<Indent>() {

			@Override
			public void onResponse(Call<Indent> call, Response<Indent> response) {
				if (response.isSuccessful()) {
					Indent body = response.body();

				}
			}

			@Override
			public void onFailure(Call<Indent> call, Throwable t) {
				t.printStackTrace();
			}
		});
	}
	

	/**
	 * 获取服务项目列表
	 **/
	public void searchService(String keyWord, int findkey, int page) {
		// keyWord, findkey and page are passed straight to HttpApi.getServiceList. searchMaterial
		// repeats this pattern with getMaterialList and the same arguments.
		mApi.getServiceList(keyWord, findkey,page).enqueue(new Callback<ServiceList>() {

			@Override
			public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
				if (response.isSuccessful()) {
					ServiceList serviceList = response.body();
					mOnOrderLoadListener.getSearchService(serviceList);
				}
			}

			@Override
			public void onFailure(Call<ServiceList> call, Throwable t) {
				t.printStackTrace();
			}
		});
	}
	
	/**
	 * 获取材料列表
	 **/
	public void searchMaterial(String keyWord, int findkey, int page) {
		mApi.getMaterialList(keyWord, findkey,page).enqueue(new Callback<MaterialList>() {

			@Override
			public void onResponse(Call<MaterialList> call, Response<MaterialList> response) {
				if (response.isSuccessful()) {
					MaterialList materialList = response.body();
					mOnOrderLoadListener.getSearchMaterial(materialList);
				}
			}

			@Override
			public void onFailure(Call<MaterialList> call, Throwable t) {
				t.printStackTrace();
			}
		});
	}
	
	/**
	 * 提交表单
	 **/
	public void commitForm(Quotation json) {
		// Splits the Quotation into separate values after the fixed "quotation" string. The
		// getters are passed in the parameter order of HttpApi.getCallBack, so adding a field to
		// the form means changing both places in step.
		mApi.getCallBack("quotation", json.getOrderid(), json.getMyprice()
										,json.getGuide_price(),json.getWeixian()
											,json.getOthemoney(),json.getHejimoney()
											,json.getTimelong(),json.getService()
											,json.getAdd_service(),json.getMaterial()).enqueue(new Callback<QuotationCommit>() {

			@Override
			public void onResponse(Call<QuotationCommit> call, Response<QuotationCommit> response) {
				
				if (response.isSuccessful()) {
					QuotationCommit body = response.body();
					String state = body.getState();
					// The listener receives the whole QuotationCommit, so the view reads its state
					// itself.
					mOnOrderLoadListener.commitFormCallBack(body);
				}
			}

			@Override
			public void onFailure(Call<QuotationCommit> call, Throwable t) {
				t.printStackTrace();
			}
		});
	}
}
