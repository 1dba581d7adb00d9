/*
 * Pairs a status string, returned by getStatus, with a single string payload.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class ArticleCommentSubmit implements Serializable {

    private String state;
    private String data;

    public String getStatus() {
        return state;
    }

    public String getData() {
        return data;
    }
}
