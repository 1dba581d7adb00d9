/*
 * Declares one no-argument callback, onServiceClick2, separate from OnMainServiceClickListener's.
 */
package com.mimefen.repairmanager2.service;

public interface OnMainServiceClickListener2 {
    void onServiceClick2();
}
