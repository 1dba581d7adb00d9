/*
 * Two callbacks: getArticleCollection receives an ArticleCollection object and
 * articleCollectionDel receives a PublicBean2 object.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.ArticleCollection;
import com.mimefen.repairmanager2.bean.PublicBean2;

/**
 * 包名：com.mimefen.repairmanager2.mvp_view
 */

public interface ArticleCollectionListener {
    void getArticleCollection(ArticleCollection baseBean);
    void articleCollectionDel(PublicBean2 baseBean);
}
