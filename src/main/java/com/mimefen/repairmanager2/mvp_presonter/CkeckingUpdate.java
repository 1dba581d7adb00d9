/*
 * Asks the server for version information and passes the unwrapped update data to a registered
 * callback. The Retrofit client is built when the object is created, while the HttpApi proxy is
 * created anew on each checkUpdate call. setCallBack must be called before a successful reply
 * arrives, because the response handler uses the callback field directly.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.CheckUpdateBean;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 检查更新
 */

public class CkeckingUpdate {
    Retrofit mRetrofit = new Retrofit.Builder().baseUrl("http://workerapp.example/")
            .addConverterFactory(GsonConverterFactory.create()).build();

    CheckingUpdateCallBack callBack;

    public void checkUpdate(){
        HttpApi mApi = mRetrofit.create(HttpApi.class);
        mApi.checkUpdate("version").enqueue(new Callback<CheckUpdateBean>() {
            @Override
            public void onResponse(Call<CheckUpdateBean> call, Response<CheckUpdateBean> response) {
                if(response.isSuccessful()){
                    CheckUpdateBean updateBean=response.body();
                    if(updateBean!=null){
                        // Only the data part of the bean is passed on. It may be null if the reply
                        // lacked that field.
                        callBack.getUpdateInfo(updateBean.getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckUpdateBean> call, Throwable t) {

            }
        });

    }
    public void setCallBack(CheckingUpdateCallBack callBack){
        this.callBack=callBack;
    }
    public interface CheckingUpdateCallBack{
        void getUpdateInfo(CheckUpdateBean.DataBean bean);
    }
}
