/*
 * Fetches one page of keyword-matched articles and hands the parsed ArticleByKeywords result to a
 * registered listener. The caller registers the listener with setArticleByKeywordsListener and
 * then calls getArticleByKeywords. The request runs asynchronously through Retrofit, so the result
 * arrives later through the callback instead of as a return value.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.ArticleByKeywords;
import com.mimefen.repairmanager2.mvp_view.ArticleByKeywordsListener;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关键词搜索文章请求
 */
public class ArticleByKeywordsPresonter {
    private ArticleByKeywordsListener ArticleByKeywordsListener;
    public static final String TAG = "ArticleByKeywordsPresonter";
    private HttpApi httpApi = BaseHttpApi.getInstanceof();

    public void getArticleByKeywords(String token,int page) {

        // The listener field is read when the response arrives, not when the call is queued, so a
        // listener set after this call but before the reply still gets the result. A non-2xx
        // status or a null body reaches no listener.
        httpApi.getArticleByKeywords("ArticleByKeywords",token,page).enqueue(new Callback<ArticleByKeywords>() {
            @Override
            public void onResponse(Call<ArticleByKeywords> call, Response<ArticleByKeywords> response) {
                if (response.isSuccessful()) {
                    ArticleByKeywords publicBean = response.body();
                    if (ArticleByKeywordsListener != null&&publicBean!=null) {
                        ArticleByKeywordsListener.getArticleByKeywords(publicBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleByKeywords> call, Throwable t) {
                t.getMessage();
            }
        });
    }




    public void setArticleByKeywordsListener(ArticleByKeywordsListener ArticleByKeywordsListener) {
        this.ArticleByKeywordsListener = ArticleByKeywordsListener;
    }


}
