/*
 * Requests an ErrorQuestionBean through the HttpApi from BaseHttpApi and passes it to one
 * registered listener. The caller registers the listener with setErrorQuestionListener and then
 * calls ErrorQuestion. Retrofit runs the request asynchronously, and only a successful response
 * with a non-null body reaches the listener.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.ErrorQuestionBean;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ErrorQuestionPresenter {
    HttpApi api = BaseHttpApi.getInstanceof();
    private ErrorQuestionListener ErrorQuestionListener;
    public void setErrorQuestionListener(ErrorQuestionPresenter.ErrorQuestionListener ErrorQuestionListener) {
        this.ErrorQuestionListener = ErrorQuestionListener;
    }
    public interface ErrorQuestionListener {
        void  ErrorQuestion(ErrorQuestionBean bean);
    }
    public void ErrorQuestion(String service,String mobile,String phone) {
        // The first argument is the fixed string "ErrorQuestion", followed by the caller's three
        // strings in order. enqueue returns at once, and the reply arrives later on the callback.
        api.ErrorQuestion("ErrorQuestion",service,mobile,phone).enqueue(new Callback<ErrorQuestionBean>() {
            @Override
            public void onResponse(Call<ErrorQuestionBean> call, Response<ErrorQuestionBean> response) {
                if (response.isSuccessful()){
                    ErrorQuestionBean bean = response.body();
                    if (ErrorQuestionListener != null && bean != null){
                        ErrorQuestionListener.ErrorQuestion(bean);
                    }
                }
            }

            // A transport failure is not reported to the listener.
            @Override
            public void onFailure(Call<ErrorQuestionBean> call, Throwable t) {

            }
        });
    }
}
