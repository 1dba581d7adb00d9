/*
 * Requests a user's score list through the HttpApi from BaseHttpApi and forwards the GetScoreList
 * to one listener. The listener is registered with the method that is also named GetScoreListener,
 * not with a set-prefixed setter. Without it, replies are fetched but dropped.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.GetScoreList;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetScorePresenter {
    HttpApi api = BaseHttpApi.getInstanceof();
    private GetScoreListener GetScoreListener;
    public interface GetScoreListener {
        void  GetScore(GetScoreList bean);

    }
    public void GetScoreListener(GetScorePresenter.GetScoreListener getScoreListener) {
        this.GetScoreListener = getScoreListener;
    }

    public void GetScoreList(String service,String userId) {
        // The endpoint method is GetScore, called with the fixed name "GetScore", while the public
        // entry point is named GetScoreList.
        api.GetScore("GetScore", service, userId).enqueue(new Callback<GetScoreList>() {
            @Override
            public void onResponse(Call<GetScoreList> call, Response<GetScoreList> response) {
                if (response.isSuccessful()) {
                    GetScoreList bean = response.body();
                    if (GetScoreListener != null && bean != null) {
                        GetScoreListener.GetScore(bean);
                    }
                }
            }
            // Failures give no callback.
            @Override
            public void onFailure(Call<GetScoreList> call, Throwable t) {
            }
        });
    }
}
