/*
 * Requests IncomeInfo for a user through the HttpApi from BaseHttpApi and hands the decoded
 * IncomeInfo to the listener set with setIncomeInfoListener. The call is asynchronous, and only a
 * 2xx reply with a body reaches the listener.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.IncomeInfo;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeInfoPresonter {


    private HttpApi httpApi = BaseHttpApi.getInstanceof();
    private IncomeInfoPresonter.IncomeInfoListener IncomeInfoListener;

    public void IncomeInfo(int userTyppe, int userId, String service) {
        // The caller passes userTyppe, userId, service. The endpoint receives the fixed name
        // "IncomeInfo" first and then those three in the same order.
        httpApi.IncomeInfo("IncomeInfo", userTyppe, userId, service).enqueue(new Callback<IncomeInfo>() {
            @Override
            public void onResponse(Call<IncomeInfo> call, Response<IncomeInfo> response) {
                if (response.isSuccessful()) {
                    IncomeInfo bean = response.body();
                    if (IncomeInfoListener != null && bean != null) {
                        IncomeInfoListener.IncomeInfo(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<IncomeInfo> call, Throwable t) {
                // No callback on failure.
                t.getMessage();
            }
        });

    }


    public void setIncomeInfoListener(IncomeInfoPresonter.IncomeInfoListener IncomeInfoListener) {
        this.IncomeInfoListener = IncomeInfoListener;
    }

    public interface IncomeInfoListener {
        void IncomeInfo(IncomeInfo bean);
    }
}
