/*
 * Declares one no-argument callback, onServiceClick, for a click handler to implement.
 */
package com.mimefen.repairmanager2.service;

public interface OnMainServiceClickListener {
    void onServiceClick();
}
