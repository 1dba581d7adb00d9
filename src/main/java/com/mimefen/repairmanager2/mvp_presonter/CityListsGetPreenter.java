/*
 * Loads city list entries for a given parent and id and hands the parsed CityListBean to a
 * registered listener. The constructor builds a dedicated Retrofit client with its own base URL
 * instead of using BaseHttpApi. The caller sets the listener with setCityListsGetListener and then
 * calls CityListsGet, and the reply arrives asynchronously.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.CityListBean;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CityListsGetPreenter {
    HttpApi api;
    public CityListsGetPreenter() {
        // api is still null at this point in a new instance, so each construction builds a new
        // client.
        if(api==null) {
            api = new Retrofit.Builder().baseUrl("http://wx.example/app_business/index/index/op/")
                    .addConverterFactory(GsonConverterFactory.create()).build().create(HttpApi.class);
        }
    }

    private CityListsGetListener CityListsGetListener;
    //获取城市列表
    public void setCityListsGetListener(CityListsGetListener CityListsGetListener){
        this.CityListsGetListener=CityListsGetListener;
    }

    public interface CityListsGetListener{
        void CityListsGet(CityListBean CityListBean);
    }
    public void CityListsGet(String token,String parent_id,String id){
        // token, parent_id and id are all Strings passed straight through. Unlike the other
        // requests in these presenters, no operation string is prepended.
        api.CityListsGet(token,parent_id,id).enqueue(new Callback<CityListBean>() {
            @Override
            public void onResponse(Call<CityListBean> call, Response<CityListBean> response) {
                if (response.isSuccessful()) {
                    CityListBean CityListBean=response.body();
                    if(CityListsGetListener!=null&&CityListBean!=null){
                        CityListsGetListener.CityListsGet(CityListBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<CityListBean> call, Throwable t) {

            }
        });

    }
}
