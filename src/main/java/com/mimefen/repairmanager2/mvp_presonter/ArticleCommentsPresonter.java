/*
 * Fetches the comment list for one article and delivers the parsed ArticleComments to a registered
 * listener. The listener is set with setArticleCommentsListener and is read only when the reply
 * arrives. getArticleComments queues the call and returns at once.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.ArticleComments;
import com.mimefen.repairmanager2.mvp_view.ArticleCommentsListener;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取文章的评论列表
 */
public class ArticleCommentsPresonter {
    private ArticleCommentsListener ArticleCommentsListener;
    public static final String TAG = "ArticleCommentsPresonter";
    private HttpApi httpApi = BaseHttpApi.getInstanceof();

    public void getArticleComments(String token,int article_id) {

        // The article id is an int here, unlike the String id used for article details. The reply
        // reaches the listener only when the status is 2xx and the body parsed to non-null.
        httpApi.getArticleComments("ArticleComments",token,article_id).enqueue(new Callback<ArticleComments>() {
            @Override
            public void onResponse(Call<ArticleComments> call, Response<ArticleComments> response) {
                if (response.isSuccessful()) {
                    ArticleComments publicBean = response.body();
                    if (ArticleCommentsListener != null&&publicBean!=null) {
                        ArticleCommentsListener.getArticleComments(publicBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleComments> call, Throwable t) {
                t.getMessage();
            }
        });
    }




    public void setArticleCommentsListener(ArticleCommentsListener ArticleCommentsListener) {
        this.ArticleCommentsListener = ArticleCommentsListener;
    }


}
