/*
 * Submits a comment on an article for a user and passes the server's ArticleCommentSubmit reply to
 * a registered listener. The caller sets the listener with setArticleCommentsSubmitListener, then
 * calls articleCommentSubmit. The request is queued asynchronously, and the reply arrives later
 * through the Retrofit callback.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.ArticleCommentSubmit;
import com.mimefen.repairmanager2.mvp_view.ArticleCommentsSubmitListener;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论提交
 */
public class ArticleCommentSubmitPresonter {
    private ArticleCommentsSubmitListener ArticleCommentsSubmitListener;
    public static final String TAG = "ArticleCommentSubmitPresonter";
    private HttpApi httpApi = BaseHttpApi.getInstanceof();

    public void articleCommentSubmit(String user_id, String article_id,String comment) {

        // User id, article id and comment text follow the fixed operation string in the same order
        // they are received. The listener is called only for a 2xx status with a non-null body.
        httpApi.articleCommentSubmit("ArticleCommentSubmit",user_id,article_id,comment).enqueue(new Callback<ArticleCommentSubmit>() {
            @Override
            public void onResponse(Call<ArticleCommentSubmit> call, Response<ArticleCommentSubmit> response) {
                if (response.isSuccessful()) {
                    ArticleCommentSubmit publicBean = response.body();
                    if (ArticleCommentsSubmitListener != null&&publicBean!=null) {
                        ArticleCommentsSubmitListener.articleCommentSubmit(publicBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleCommentSubmit> call, Throwable t) {
                t.getMessage();
            }
        });
    }




    public void setArticleCommentsSubmitListener(ArticleCommentsSubmitListener ArticleCommentsSubmitListener) {
        this.ArticleCommentsSubmitListener = ArticleCommentsSubmitListener;
    }


}
