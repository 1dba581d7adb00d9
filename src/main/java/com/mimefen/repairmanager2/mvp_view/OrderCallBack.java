/*
 * Single callback, deletGongyi, that takes only a list position.
 */
package com.mimefen.repairmanager2.mvp_view;

public interface OrderCallBack {
    void deletGongyi(int position);
}
