/*
 * Callbacks that get a list position and a TextView, one for adding and one for reducing.
 */
package com.mimefen.repairmanager2.mvp_view;

import android.widget.TextView;

public interface EndServiceCallBack {
    void addService(int position, TextView view);
    void reduceService(int position, TextView view);
}
