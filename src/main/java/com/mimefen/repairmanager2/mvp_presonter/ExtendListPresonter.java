/*
 * Wraps two asynchronous HttpApi requests, ExtendList and ExtendOrderList, and routes both results
 * to the same ExtendListListener, each through its own method. The listener field is read when a
 * reply arrives, not when the request is sent. A listener set or replaced before the reply
 * therefore still receives it. The two calls are independent, so their replies can arrive in
 * either order.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.ExtendListBean;
import com.mimefen.repairmanager2.bean.ExtendOrderListBean;
import com.mimefen.repairmanager2.mvp_view.ExtendListListener;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExtendListPresonter {

    public static final String TAG = "ExtendListPresonter";
    private HttpApi httpApi = BaseHttpApi.getInstanceof();
    private ExtendListListener ExtendListListener;

    public void ExtendList(String service, int userType, int userId){
        // Sends the fixed name "ExtendList" before service and the two int ids. Only a 2xx reply
        // with a body goes to ExtendList on the listener.
        httpApi.ExtendList("ExtendList", service, userType,  userId).enqueue(new Callback<ExtendListBean>() {
            @Override
            public void onResponse(Call<ExtendListBean> call, Response<ExtendListBean> response) {
                if (response.isSuccessful()){
                    ExtendListBean bean = response.body();
                    if (ExtendListListener != null && bean != null){
                        ExtendListListener.ExtendList(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ExtendListBean> call, Throwable t) {
                // The message is read and discarded, so the listener gets no callback on failure.
                t.getMessage();
            }
        });

    }

    //推广订单列表
    public void ExtendOrderList(String service, String phone, int userType, int userId){
        // Same pattern, with phone added between service and the ids. The body goes to
        // ExtendOrderList on the shared listener.
        httpApi.ExtendOrderList("ExtendOrderList", service, phone,   userType,  userId).enqueue(new Callback<ExtendOrderListBean>() {
            @Override
            public void onResponse(Call<ExtendOrderListBean> call, Response<ExtendOrderListBean> response) {
                if (response.isSuccessful()){
                    ExtendOrderListBean bean = response.body();
                    if (ExtendListListener != null && bean != null){
                        ExtendListListener.ExtendOrderList(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ExtendOrderListBean> call, Throwable t) {
                t.getMessage();
            }
        });

    }

    public void setExtendListListener(ExtendListListener ExtendListListener) {
        this.ExtendListListener = ExtendListListener;
    }

}
