/*
 * Fetches the comment list for the given user, order and repair ids and delivers the parsed
 * CommentInfoBean to a registered CommentListener. The listener is set with setCommentListener and
 * is read only when the reply arrives. getCommentList queues the request and returns before the
 * reply.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.CommentInfoBean;
import com.mimefen.repairmanager2.mvp_view.CommentListener;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取评论列表
 */
public class CommentPresonter {
    private CommentListener CommentListener;
    public static final String TAG = "CommentPresonter";
    private HttpApi httpApi = BaseHttpApi.getInstanceof();

    public void getCommentList(String token,int userid,String orderid,int repairid) {

        // After the fixed operation string come token, user id, order id and repair id. The order
        // id is a String, while the user and repair ids are ints. The listener sees only 2xx
        // replies with non-null bodies.
        httpApi.getCommentList("comment_list",token,userid,orderid,repairid).enqueue(new Callback<CommentInfoBean>() {
            @Override
            public void onResponse(Call<CommentInfoBean> call, Response<CommentInfoBean> response) {
                if (response.isSuccessful()) {
                    CommentInfoBean infoBean = response.body();
                    if (CommentListener != null&&infoBean!=null) {
                        CommentListener.getCommentList(infoBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentInfoBean> call, Throwable t) {
                t.getMessage();
            }
        });
    }


    public void setCommentListener(CommentListener CommentListener) {
        this.CommentListener = CommentListener;
    }


}
