/*
 * Single callback through which an implementer receives an ArticleCommentSubmit object.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.ArticleCommentSubmit;

public interface ArticleCommentsSubmitListener {
    void articleCommentSubmit(ArticleCommentSubmit baseBean);
}
