/*
 * Looks up the three text views of a GongyiAdapter.ViewHolder row by id and writes them into the
 * holder's fields, then clears them again in unbind. The constructor runs on the UI thread with
 * the inflated row as its source, and unbind may run only once.
 */
package com.mimefen.repairmanager2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class GongyiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GongyiAdapter.ViewHolder target;

  @UiThread
  public GongyiAdapter$ViewHolder_ViewBinding(GongyiAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtLvwItemServiceName = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_serviceName, "field 'txtLvwItemServiceName'", TextView.class);
    target.txtLvwItemServicePrice = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_servicePrice, "field 'txtLvwItemServicePrice'", TextView.class);
    target.txtLvwItemServiceDelete = Utils.findRequiredViewAsType(source, R.id.txt_lvw_item_service_delete, "field 'txtLvwItemServiceDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GongyiAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLvwItemServiceName = null;
    target.txtLvwItemServicePrice = null;
    target.txtLvwItemServiceDelete = null;
  }
}
