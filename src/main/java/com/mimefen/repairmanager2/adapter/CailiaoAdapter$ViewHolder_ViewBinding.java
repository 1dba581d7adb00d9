/*
 * Fills the three TextView fields of a CailiaoAdapter.ViewHolder from a row view, and clears them
 * again. The constructor looks up each view by id and expected type, and fails with the quoted
 * field name if one is missing. unbind must come after the constructor, and it can run only once.
 */
package com.mimefen.repairmanager2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class CailiaoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CailiaoAdapter.ViewHolder target;

  @UiThread
  public CailiaoAdapter$ViewHolder_ViewBinding(CailiaoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtLvwItemServiceName = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_serviceName, "field 'txtLvwItemServiceName'", TextView.class);
    target.txtLvwItemServicePrice = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_servicePrice, "field 'txtLvwItemServicePrice'", TextView.class);
    target.txtLvwItemServiceDelete = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_service_delete, "field 'txtLvwItemServiceDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CailiaoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLvwItemServiceName = null;
    target.txtLvwItemServicePrice = null;
    target.txtLvwItemServiceDelete = null;
  }
}
