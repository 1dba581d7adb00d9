/*
 * Uploads payment vouchers and loads the voucher list for an order, passing each parsed reply to
 * one shared ShangHuPingZhengView. Both calls are asynchronous and check the view only when a
 * reply arrives. Only successful (2xx) replies reach the view. Failures are swallowed by empty
 * handlers, so the view hears nothing when a request fails.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.PingZhengListBean;
import com.mimefen.repairmanager2.bean.PublicBean;
import com.mimefen.repairmanager2.mvp_view.ShangHuPingZhengView;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShangHuPingZhengPresonter {

    ShangHuPingZhengView shangHuPingZhengView;
    HttpApi httpApi = BaseHttpApi.getInstanceof();

    /**
     * Sends the link and the JSON array together under the "add_voucher" action. The reply is a
     * generic PublicBean given to submitPingZhengSucess.
     */
    public void submitPingZheng(String link,JSONArray jsonArray){
        httpApi.addPingZheng("add_voucher",link,jsonArray).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                if (response.isSuccessful()){
                    PublicBean publicBean=response.body();
                    if (shangHuPingZhengView!=null){
                        shangHuPingZhengView.submitPingZhengSucess(publicBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the vouchers of one order by its id under the "voucher_img" action.
     */
    public void getPingZhengList(String order_id){
        httpApi.getPingZheng("voucher_img",order_id).enqueue(new Callback<PingZhengListBean>() {
            @Override
            public void onResponse(Call<PingZhengListBean> call, Response<PingZhengListBean> response) {
                if (response.isSuccessful()){
                    PingZhengListBean pingZhengListBean=response.body();
                    if (shangHuPingZhengView!=null){
                        shangHuPingZhengView.getPingZhengList(pingZhengListBean);
                    }
                }
            }

            // This handler is empty, so a failed list load leaves the view unchanged.
            @Override
            public void onFailure(Call<PingZhengListBean> call, Throwable t) {

            }
        });
    }

    public void setShangHuPingZhengView(ShangHuPingZhengView shangHuPingZhengView) {
        this.shangHuPingZhengView = shangHuPingZhengView;
    }
}
