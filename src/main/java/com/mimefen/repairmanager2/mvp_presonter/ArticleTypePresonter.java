/*
 * Requests the list of article categories and pages of articles, delivering both to one
 * ArticleListener. getArticleList needs only an int id and a page number, so nothing here requires
 * getArticleType to be called first. Both calls are queued asynchronously, and each reports only
 * replies that are 2xx with a non-null body.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.ArticleList;
import com.mimefen.repairmanager2.bean.ArticleType;
import com.mimefen.repairmanager2.mvp_view.ArticleListener;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文章分类与文章列表请求
 */
public class ArticleTypePresonter {
    private ArticleListener ArticleListener;
    public static final String TAG = "ArticleTypePresonter";
    private HttpApi httpApi = BaseHttpApi.getInstanceof();

    public void getArticleType() {

        // Only the fixed operation string is sent. A successful reply goes to getArticleType on
        // the listener.
        httpApi.getArticleType("ArticleType").enqueue(new Callback<ArticleType>() {
            @Override
            public void onResponse(Call<ArticleType> call, Response<ArticleType> response) {
                if (response.isSuccessful()) {
                    ArticleType publicBean = response.body();
                    if (ArticleListener != null&&publicBean!=null) {
                        ArticleListener.getArticleType(publicBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleType> call, Throwable t) {
                t.getMessage();
            }
        });
    }
    /**
     * 文章列表
     */
    public void getArticleList(int ids,int page){
        // ids and page are forwarded as given. For example, ids=3 with page=2 requests page 2 for
        // id 3. Each page's result is delivered separately, so combining pages is up to the
        // listener.
        httpApi.getArticleList("ArticleList",ids,page).enqueue(new Callback<ArticleList>() {
            @Override
            public void onResponse(Call<ArticleList> call, Response<ArticleList> response) {
                if (response.isSuccessful()) {
                    ArticleList publicBean = response.body();
                    if (ArticleListener != null&&publicBean!=null) {
                        ArticleListener.getArticleList(publicBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleList> call, Throwable t) {
                t.getMessage();
            }
        });
    }

    public void setArticleListener(ArticleListener ArticleListener) {
        this.ArticleListener = ArticleListener;
    }


}
