/*
 * Two callbacks: getArticleDetails receives an ArticleDetails object and articleCollectionAdd
 * receives a PublicBean2 object.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.ArticleDetails;
import com.mimefen.repairmanager2.bean.PublicBean2;

public interface ArticleDetailsListener {
    void getArticleDetails(ArticleDetails baseBean);
    void articleCollectionAdd(PublicBean2 baseBean);
}
