/*
 * Loads a single article's details and adds an article to the user's collection, reporting both
 * results to one ArticleDetailsListener. The two requests share the HttpApi instance and the
 * listener field. The listener set with setArticleDetailsListener therefore receives
 * getArticleDetails and articleCollectionAdd replies through separate methods. Each request is
 * asynchronous, and if both are in flight either reply may arrive first.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.ArticleDetails;
import com.mimefen.repairmanager2.bean.PublicBean2;
import com.mimefen.repairmanager2.mvp_view.ArticleDetailsListener;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文章详情
 */
public class ArticleDetailsPresonter {
    private ArticleDetailsListener ArticleDetailsListener;
    public static final String TAG = "ArticleDetailsPresonter";
    private HttpApi httpApi = BaseHttpApi.getInstanceof();

    /**
     * Replaces the previous listener. Both callbacks read this field only when their reply
     * arrives.
     */
    public void setArticleDetailsListener(ArticleDetailsListener ArticleDetailsListener) {
        this.ArticleDetailsListener = ArticleDetailsListener;
    }

    public void getArticleDetails(String token,String id) {

        // The id is passed as a String. The body is forwarded only when the response is 2xx and
        // the body is non-null.
        httpApi.getArticleDetails("ArticleDetails",token,id).enqueue(new Callback<ArticleDetails>() {
            @Override
            public void onResponse(Call<ArticleDetails> call,
                                   Response<ArticleDetails> response) {
                if (response.isSuccessful()) {
                    ArticleDetails publicBean = response.body();
                    if (ArticleDetailsListener != null&&publicBean!=null) {
                        ArticleDetailsListener.getArticleDetails(publicBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleDetails> call, Throwable t) {
                t.getMessage();
            }
        });
    }
    /**
     * 添加文章的收藏
     */
    public void articleCollectionAdd(String user_id,String token,String article_id) {

        // The request arguments come in this order: the fixed operation string, then user id,
        // token, article id. Any 2xx reply with a body is forwarded as a PublicBean2, leaving its
        // content for the listener to inspect.
        httpApi.articleCollectionAdd("ArticleCollectionAdd",user_id,token,article_id).enqueue(new Callback<PublicBean2>() {
            @Override
            public void onResponse(Call<PublicBean2> call, Response<PublicBean2> response) {
                if (response.isSuccessful()) {
                    PublicBean2 publicBean = response.body();
                    if (ArticleDetailsListener != null&&publicBean!=null) {
                        ArticleDetailsListener.articleCollectionAdd(publicBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicBean2> call, Throwable t) {
                t.getMessage();
            }
        });
    }


}
