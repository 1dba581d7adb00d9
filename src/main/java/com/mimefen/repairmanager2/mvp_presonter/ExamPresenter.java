/*
 * Fetches an ExamList for a user through the HttpApi from BaseHttpApi and passes it to the
 * listener set with setExamListener. The request is asynchronous. A non-2xx status, a null body or
 * a missing listener means no callback at all.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.ExamList;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamPresenter {
    HttpApi api = BaseHttpApi.getInstanceof();
    private ExamListener ExamListener;
    public void setExamListener(ExamPresenter.ExamListener examListener) {
        this.ExamListener = examListener;
    }
    public interface ExamListener {
        void  ExamList(ExamList bean);
    }
    public void ExamList(String service,String userId) {
        // Passes the fixed name "ExamList" ahead of the caller's service and userId strings.
        api.ExamList("ExamList",service,userId).enqueue(new Callback<ExamList>() {
            @Override
            public void onResponse(Call<ExamList> call, Response<ExamList> response) {
                if (response.isSuccessful()) {
                    ExamList bean = response.body();
                    if (ExamListener != null && bean != null) {
                        ExamListener.ExamList(bean);
                    }
                }
            }

            // Failures end here without any call to the listener.
            @Override
            public void onFailure(Call<ExamList> call, Throwable t) {

            }
        });
    }
}
