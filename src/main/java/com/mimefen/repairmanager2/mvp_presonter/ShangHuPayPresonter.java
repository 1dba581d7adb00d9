/*
 * Submits a merchant's order details under the "update_order" action and reports the outcome to an
 * attached TiJiaoShangHuXinXiView. The call is asynchronous, and the view is looked up only when
 * the reply arrives, so it must be set beforehand.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.TiJiaoPingZhengBean;
import com.mimefen.repairmanager2.mvp_view.TiJiaoShangHuXinXiView;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShangHuPayPresonter {
    TiJiaoShangHuXinXiView tiJiaoShangHuXinXiView;
    HttpApi httpApi = BaseHttpApi.getInstanceof();

    public void submitOrderInfo(String url,JSONArray jsonArray,String bid,String total){
        httpApi.submitShangHuOrderInfo("update_order",url,jsonArray,bid,total).enqueue(new Callback<TiJiaoPingZhengBean>() {
            @Override
            public void onResponse(Call<TiJiaoPingZhengBean> call, Response<TiJiaoPingZhengBean> response) {
                if (response.isSuccessful()){
                    TiJiaoPingZhengBean tiJiaoPingZhengBean=response.body();
                    if (tiJiaoShangHuXinXiView!=null){
                        tiJiaoShangHuXinXiView.onTiJiaoShangHuXinXiSucess(tiJiaoPingZhengBean);
                    }
                }
            }

            // A non-2xx reply is ignored, but a network or conversion failure tells the view
            // through onFail, provided a view is attached.
            @Override
            public void onFailure(Call<TiJiaoPingZhengBean> call, Throwable t) {
                if (tiJiaoShangHuXinXiView!=null){
                    tiJiaoShangHuXinXiView.onFail();
                }
            }
        });
    }

    /**
     * Passing null detaches the view, after which pending results are dropped.
     */
    public void setTiJiaoShangHuXinXiView(TiJiaoShangHuXinXiView tiJiaoShangHuXinXiView) {
        this.tiJiaoShangHuXinXiView = tiJiaoShangHuXinXiView;
    }
}
