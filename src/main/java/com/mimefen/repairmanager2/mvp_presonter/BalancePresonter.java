/*
 * Fetches a worker's income records, withdrawal information and personal profile, reporting all
 * three through the nested IncomeCallBack interface. Unlike the presenters that use BaseHttpApi,
 * the constructor builds its own Retrofit client with a Gson converter, so every instance creates
 * a new client. The caller registers one IncomeCallBack with setmIncomeCallBack and may then issue
 * the three requests in any order. Each request is asynchronous and reports through its own
 * callback method.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.UserModel;
import com.mimefen.repairmanager2.bean.update.CashInfo;
import com.mimefen.repairmanager2.bean.update.IncomeBean;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BalancePresonter {
    public static final String TAG = "BalancePresonter";
    Retrofit mRetrofit;
    HttpApi mApi;
    IncomeCallBack mIncomeCallBack;

    public  BalancePresonter(){
        // HttpApi paths are resolved against this fixed base URL. Gson parses each JSON body into
        // the bean type declared for that call.
        mRetrofit=new Retrofit.Builder().baseUrl("http://workerapp.example/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        mApi=mRetrofit.create(HttpApi.class);
    }
    //获取余额信息
    public void getIncomeInfo(int workId,int page,int pagesize,String date){
        // page and pagesize select a slice of records, for example page 2 with pagesize 10. date
        // is passed as a String in whatever format the caller supplies.
        mApi.getIncomeInfo(workId,page,pagesize,date).enqueue(new Callback<IncomeBean>() {
            @Override
            public void onResponse(Call<IncomeBean> call, Response<IncomeBean> response) {
                if(response.isSuccessful()){
                    IncomeBean incomeBean=response.body();
                    if(incomeBean!=null&&mIncomeCallBack!=null){
                        mIncomeCallBack.getIncomeInfo(incomeBean);
                    }
                }
            }
            @Override
            public void onFailure(Call<IncomeBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
    //获取提现信息
    public void getCashInfo(int workerId) {
        mApi.getCash(workerId).enqueue(new Callback<CashInfo>() {
            @Override
            public void onResponse(Call<CashInfo> call, Response<CashInfo> response) {
                if (response.isSuccessful()) {
                    CashInfo cashInfo = response.body();
                    if (cashInfo != null && mIncomeCallBack != null) {
                        mIncomeCallBack.getCashInfo(cashInfo);
                    }
                }
            }

            @Override
            public void onFailure(Call<CashInfo> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
    //获取个人信息信息
    public void getUserModel(int workerId){
        // Unlike the other two requests, this one unwraps the bean and passes only getData() to
        // the callback. That value can be null if the JSON had no data field, since Gson leaves
        // missing fields null.
        mApi.getUserModel(workerId).enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                if(response.isSuccessful()){
                    UserModel userModel=response.body();
                    if(userModel!=null&&mIncomeCallBack!=null){
                        UserModel.DataBean data=userModel.getData();
                        mIncomeCallBack.getUserModel(data);
                    }


                }
            }
            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {

            }
        });
    }

    public void setmIncomeCallBack(IncomeCallBack incomeCallBack){
        mIncomeCallBack=incomeCallBack;
    }
    /**
     * One implementer receives all three results. Each method is called only after a 2xx reply
     * with a non-null body.
     */
    public interface IncomeCallBack{
        public void getIncomeInfo(IncomeBean incomeBean);

        public void getCashInfo(CashInfo cashInfo);

        public void getUserModel(UserModel.DataBean mData);
    }

}
