/*
 * Single callback through which an implementer receives an ArticleComments object.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.ArticleComments;

public interface ArticleCommentsListener {
    void getArticleComments(ArticleComments baseBean);
}
