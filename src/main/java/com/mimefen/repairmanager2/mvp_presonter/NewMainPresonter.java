/*
 * Runs the main screen's network requests: each public method makes one asynchronous HttpApi call
 * and forwards the parsed body to the matching OnMainViewListener method. The presenter builds its
 * own Retrofit client with a Gson converter instead of taking one from BaseHttpApi. All six
 * request methods follow the same rule: the listener is called only when the HTTP status is
 * successful, the body is non-null and a listener is set when the response arrives. Any other
 * outcome produces no callback. The view registers itself through setOnMainViewListener before
 * making any request.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import android.content.Context;

import com.mimefen.repairmanager2.bean.IsOrderBean;
import com.mimefen.repairmanager2.bean.LoginOutBean;
import com.mimefen.repairmanager2.bean.NotDoOrderBean;
import com.mimefen.repairmanager2.bean.NoticeBean;
import com.mimefen.repairmanager2.bean.UserModel;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*** MVP 新首页中间人 ***/

public class NewMainPresonter {
	
	public static final String TAG = "NewMainPresonter";

	/**
	 * A new client is built for each presenter instance, and its Gson converter maps JSON replies
	 * onto the bean types declared in HttpApi.
	 */
	Retrofit retrofit = new Retrofit.Builder()
			.baseUrl("http://workerapp.example/")
			.addConverterFactory(GsonConverterFactory.create()).build();

	HttpApi httpApi = retrofit.create(HttpApi.class);
	
	/**
	 * There is one callback per request method, and an implementing view must provide all six even
	 * if it triggers only some requests.
	 */
	public interface OnMainViewListener {
		void onLoadBanner(NoticeBean noticeBean);
		void onLoadUserInfo(UserModel userModel);
		void isCanorder(IsOrderBean bean);
		void loginOut(LoginOutBean bean);
		void checkLoginAnother(LoginOutBean bean);
		void getNotDoOrder(NotDoOrderBean bean);
	}
	
	/**
	 * Each asynchronous callback reads this field, so replacing or clearing it also changes what
	 * happens to responses still in flight.
	 */
	OnMainViewListener onMainViewListener;

	//通用型获取banner图
	public void getBanner(String method,int position,int limit) {
		// The first argument is always "Notice_list"; method, position and limit come from the
		// caller, so this one call can fetch different banner lists.
		httpApi.getBanner("Notice_list",method,position,limit).enqueue(new Callback<NoticeBean>() {

			@Override
			public void onResponse(Call<NoticeBean> call,
					Response<NoticeBean> response) {
				if (response.isSuccessful()) {
					NoticeBean bean = response.body();

					if ( onMainViewListener != null && bean != null) {
						onMainViewListener.onLoadBanner(bean);
					}

				}
			}

			@Override
			public void onFailure(Call<NoticeBean> call, Throwable t) {
				t.getMessage();
			}
		});
	}
	
	//获取个人信息
	public void getUserModel(int userId) {
		httpApi.getUserModel(userId).enqueue(new Callback<UserModel>() {
			
			@Override
			public void onResponse(Call<UserModel> call, Response<UserModel> response) {
				if (response.isSuccessful()) {
					UserModel userModel = response.body();
					if ( userModel != null && onMainViewListener != null) {
						onMainViewListener.onLoadUserInfo(userModel);
					}
					
				}
			}
			
			@Override
			public void onFailure(Call<UserModel> call, Throwable t) {
				t.printStackTrace();
			}
		});
	}

	//检查是否允许在此地接单
	public void isCanOrder(int userId, int cityId) {
		httpApi.isCanorder("getisorder",userId,cityId).enqueue(new Callback<IsOrderBean>() {
			@Override
			public void onResponse(Call<IsOrderBean> call, Response<IsOrderBean> response) {
				if (response.isSuccessful()) {
					IsOrderBean bean = response.body();
					if (bean != null && onMainViewListener != null) {
						onMainViewListener.isCanorder(bean);
					}
				}
			}

			@Override
			public void onFailure(Call<IsOrderBean> call, Throwable t) {
			}
		});

	}

	//登出
	public void loginOut(int userId,int flag) {
		httpApi.loginOut("Loggedout",userId,flag).enqueue(new Callback<LoginOutBean>() {
			@Override
			public void onResponse(Call<LoginOutBean> call, Response<LoginOutBean> response) {

				if (response.isSuccessful()) {
					LoginOutBean bean = response.body();
					if (bean != null && onMainViewListener != null) {
						onMainViewListener.loginOut(bean);
					}
				}

			}

			@Override
			public void onFailure(Call<LoginOutBean> call, Throwable t) {

			}
		});
	}

	//检查是否有异地登陆
	public void checkLoginOnAnother(int userId,String userToken,String apkVer,int loginType){
		// Sends the user's token, app version and login type. The reply has the same LoginOutBean
		// type as loginOut but is routed to checkLoginAnother.
		httpApi.loginOnAnotherLocation("another",userId,userToken,apkVer,loginType).enqueue(new Callback<LoginOutBean>() {
			@Override
			public void onResponse(Call<LoginOutBean> call, Response<LoginOutBean> response) {
				if (response.isSuccessful()){
					LoginOutBean bean = response.body();
					if (bean != null && onMainViewListener != null) {
						onMainViewListener.checkLoginAnother(bean);
					}
				}
			}

			@Override
			public void onFailure(Call<LoginOutBean> call, Throwable t) {

			}
		});

	}

	//获取我的未完成订单
	public void getNotDoOrder(int account,int page,int pageSize,Context context) {
		// Only account, page and pageSize vary; the constant 3 and the string "new_order" are sent
		// on every call.
		httpApi.getNotDoOrder("workerorderlist",3,account,page,pageSize,"new_order").enqueue(new Callback<NotDoOrderBean>() {
			@Override
			public void onResponse(Call<NotDoOrderBean> call, Response<NotDoOrderBean> response) {
				if (response.isSuccessful()){
					NotDoOrderBean bean =  response.body();

					if (bean !=null&&onMainViewListener!=null) {
						onMainViewListener.getNotDoOrder(bean);
					}

				}

			}
			@Override
			public void onFailure(Call<NotDoOrderBean> call, Throwable t) {
				call.request();
				t.printStackTrace();
			}
		});


	}

	public OnMainViewListener getOnMainViewListener() {
		return onMainViewListener;
	}

	public void setOnMainViewListener(OnMainViewListener onMainViewListener) {
		this.onMainViewListener = onMainViewListener;
	}
	
}
