/*
 * Callback through which an implementer receives an ArticleByKeywords object.
 */
package com.mimefen.repairmanager2.mvp_view;

import com.mimefen.repairmanager2.bean.ArticleByKeywords;

public interface ArticleByKeywordsListener {
    void getArticleByKeywords(ArticleByKeywords baseBean);
}
