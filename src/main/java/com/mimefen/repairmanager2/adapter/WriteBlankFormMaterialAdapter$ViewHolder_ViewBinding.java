/*
 * Binds the three text views of a chosen-material row (name, price and delete) into its holder and
 * later clears them. The constructor finds each one by id and checks its type. unbind nulls them
 * and may run only once.
 */
package com.mimefen.repairmanager2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class WriteBlankFormMaterialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WriteBlankFormMaterialAdapter.ViewHolder target;

  @UiThread
  public WriteBlankFormMaterialAdapter$ViewHolder_ViewBinding(WriteBlankFormMaterialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id, so the layout must contain all three.
    target.txtLvwItemServiceName = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_serviceName, "field 'txtLvwItemServiceName'", TextView.class);
    target.txtLvwItemServicePrice = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_servicePrice, "field 'txtLvwItemServicePrice'", TextView.class);
    target.txtLvwItemServiceDelete = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_service_delete, "field 'txtLvwItemServiceDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteBlankFormMaterialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the exception above.
    this.target = null;

    target.txtLvwItemServiceName = null;
    target.txtLvwItemServicePrice = null;
    target.txtLvwItemServiceDelete = null;
  }
}
