/*
 * Binds the three text views of a HelpOrderMaterialAdapter.ViewHolder and later clears them. The
 * constructor looks each view up by id in the given row view and stores it in the holder's
 * package-private fields. unbind drops those references again and works once per binding object.
 */
package com.mimefen.repairmanager2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class HelpOrderMaterialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpOrderMaterialAdapter.ViewHolder target;

  @UiThread
  public HelpOrderMaterialAdapter$ViewHolder_ViewBinding(HelpOrderMaterialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source.
    // The row layout must therefore contain all three ids.
    target.txtLvwItemServiceName = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_serviceName, "field 'txtLvwItemServiceName'", TextView.class);
    target.txtLvwItemServicePrice = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_servicePrice, "field 'txtLvwItemServicePrice'", TextView.class);
    target.txtLvwItemServiceDelete = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_service_delete, "field 'txtLvwItemServiceDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOrderMaterialAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLvwItemServiceName = null;
    target.txtLvwItemServicePrice = null;
    target.txtLvwItemServiceDelete = null;
  }
}
