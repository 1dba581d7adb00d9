/*
 * Loads the collected articles page by page and sends a collection-delete request, and both report
 * through one ArticleCollectionListener. The two requests share the same HttpApi instance and the
 * same listener field, so the single listener set with setArticleCollectionListener receives both
 * kinds of result through separate methods. Each call is asynchronous and returns before the
 * server replies.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.ArticleCollection;
import com.mimefen.repairmanager2.bean.PublicBean2;
import com.mimefen.repairmanager2.mvp_view.ArticleCollectionListener;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文章收藏
 */
public class ArticleCollectionPresonter {
    private ArticleCollectionListener ArticleCollectionListener;
    public static final String TAG = "ArticleCollectionPresonter";
    private HttpApi httpApi = BaseHttpApi.getInstanceof();

    public void getArticleCollection(String token,int page) {

        // Only a 2xx reply whose body parsed to non-null is forwarded. For example, a 500 status
        // skips the listener entirely.
        httpApi.getArticleCollection("ArticleCollection",token,page).enqueue(new Callback<ArticleCollection>() {
            @Override
            public void onResponse(Call<ArticleCollection> call, Response<ArticleCollection> response) {
                if (response.isSuccessful()) {
                    ArticleCollection publicBean = response.body();
                    if (ArticleCollectionListener != null&&publicBean!=null) {
                        ArticleCollectionListener.getArticleCollection(publicBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleCollection> call, Throwable t) {
                t.getMessage();
            }
        });
    }

    /**
     * Takes only a token, which follows the fixed operation string unchanged. The reply goes to
     * articleCollectionDel on the same listener used for the list.
     */
    public void articleCollectionDel(String token ) {

        httpApi.articleCollectionDel("ArticleCollectionDel",token).enqueue(new Callback<PublicBean2>() {
            @Override
            public void onResponse(Call<PublicBean2> call, Response<PublicBean2> response) {
                if (response.isSuccessful()) {
                    PublicBean2 publicBean = response.body();
                    if (ArticleCollectionListener != null&&publicBean!=null) {
                        ArticleCollectionListener.articleCollectionDel(publicBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicBean2> call, Throwable t) {
                t.getMessage();
            }
        });
    }



    /**
     * Replaces any earlier listener. Passing null stops delivery of later replies, because both
     * callbacks check the field for null when the reply arrives.
     */
    public void setArticleCollectionListener(ArticleCollectionListener ArticleCollectionListener) {
        this.ArticleCollectionListener = ArticleCollectionListener;
    }


}
