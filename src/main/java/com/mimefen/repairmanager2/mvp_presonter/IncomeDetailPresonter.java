/*
 * Requests IncomeDetail through the HttpApi from BaseHttpApi and passes the result to the listener
 * set with setIncomeDetailListener. The response type is the nested IncomeInfo.DataBean.data, so
 * the reply is decoded straight into that inner type rather than into the outer IncomeInfo. The
 * request is asynchronous.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.IncomeInfo;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeDetailPresonter {

    private HttpApi httpApi = BaseHttpApi.getInstanceof();
    private IncomeDetailPresonter.IncomeDetailListener IncomeDetailListener;

    public void IncomeDetail(String service) {
        // Only the fixed name "IncomeDetail" and the caller's service are sent; no user id is
        // passed here.
        httpApi.IncomeDetail("IncomeDetail", service).enqueue(new Callback<IncomeInfo.DataBean.data>() {
            @Override
            public void onResponse(Call<IncomeInfo.DataBean.data> call, Response<IncomeInfo.DataBean.data> response) {
                if (response.isSuccessful()) {
                    IncomeInfo.DataBean.data bean = response.body();
                    if (IncomeDetailListener != null && bean != null) {
                        IncomeDetailListener.IncomeDetail(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<IncomeInfo.DataBean.data> call, Throwable t) {
                // The message is read and discarded, so a failure produces no callback.
                t.getMessage();
            }
        });

    }


    public void setIncomeDetailListener(IncomeDetailListener IncomeDetailListener) {
        this.IncomeDetailListener = IncomeDetailListener;
    }

    public interface IncomeDetailListener {
        void IncomeDetail(IncomeInfo.DataBean.data bean);
    }
}
