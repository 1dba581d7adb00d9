/*
 * Single callback through which an implementer receives a CommentInfoBean object.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.CommentInfoBean;

/**
 * 包名：com.mimefen.repairmanager2.mvp_view
 */

public interface CommentListener {
    void getCommentList(CommentInfoBean baseBean);
}
