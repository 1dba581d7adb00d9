/*
 * Sends a logout request through its own Retrofit client, built with a Gson converter rather than
 * taken from BaseHttpApi. The decoded LoginOutBean goes to the listener set with
 * setOnLoginOutListener. The request is asynchronous, and only a 2xx reply with a body, arriving
 * while a listener is set, triggers loginSucess.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.LoginOutBean;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginOutPresonter {

    OnLoginOutListener onLoginOutListener;

    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://api.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    HttpApi httpApi = retrofit.create(HttpApi.class);

    /**
     * 退出登录接口
     * @param userType
     */
    public void loginOut(int userType){
        // Besides the fixed name "Loggedout", the literal 1 is always sent as the second argument.
        // Only userType comes from the caller.
        httpApi.loginOut("Loggedout",1,userType).enqueue(new Callback<LoginOutBean>() {
            @Override
            public void onResponse(Call<LoginOutBean> call, Response<LoginOutBean> response) {
                if (response.isSuccessful()){
                    LoginOutBean body = response.body();
                    if (body != null && onLoginOutListener != null){
                        onLoginOutListener.loginSucess(body);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginOutBean> call, Throwable t) {
                // Failures are printed only.
                t.printStackTrace();
            }
        });
    }

    public void setOnLoginOutListener(OnLoginOutListener onLoginOutListener){
        this.onLoginOutListener = onLoginOutListener;
    }

    public interface OnLoginOutListener{
        void loginSucess(LoginOutBean bean);
    }
}
