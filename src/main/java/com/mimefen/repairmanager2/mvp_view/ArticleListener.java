/*
 * Two callbacks that give the implementer an ArticleList object and an ArticleType object.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.ArticleList;
import com.mimefen.repairmanager2.bean.ArticleType;

public interface ArticleListener {
    void getArticleList(ArticleList baseBean);
    void getArticleType(ArticleType baseBean);
}
