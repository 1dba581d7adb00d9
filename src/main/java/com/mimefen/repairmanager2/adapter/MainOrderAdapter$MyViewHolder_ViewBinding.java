/*
 * Looks up the five TextViews of MainOrderAdapter.MyViewHolder by id in the row view, stores them
 * in the holder, and clears them again on unbind. ButterKnife.bind in the holder's constructor
 * locates this class by name. If any id is absent or its view is of another type, the constructor
 * throws, and the message names the field from the quoted string.
 */
package com.mimefen.repairmanager2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class MainOrderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MainOrderAdapter.MyViewHolder target;

  @UiThread
  public MainOrderAdapter$MyViewHolder_ViewBinding(MainOrderAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.txtPatstatusNewmain = Utils.findRequiredViewAsType(source, R.id.txt_paytstatus_newmain, "field 'txtPatstatusNewmain'", TextView.class);
    target.txtServiceNameNewmainItem = Utils.findRequiredViewAsType(source, R.id.txt_service_name_newmain_item, "field 'txtServiceNameNewmainItem'", TextView.class);
    target.txtPhoneNumnerNewmainItem = Utils.findRequiredViewAsType(source, R.id.txt_phone_numner_newmain_item, "field 'txtPhoneNumnerNewmainItem'", TextView.class);
    target.txtTimeNewmainItem = Utils.findRequiredViewAsType(source, R.id.txt_time_newmain_item, "field 'txtTimeNewmainItem'", TextView.class);
    target.txtAddressNewmainItem = Utils.findRequiredViewAsType(source, R.id.txt_address_newmain_item, "field 'txtAddressNewmainItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOrderAdapter.MyViewHolder target = this.target;
    // Target is nulled before the fields are cleared, so a repeated unbind hits this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPatstatusNewmain = null;
    target.txtServiceNameNewmainItem = null;
    target.txtPhoneNumnerNewmainItem = null;
    target.txtTimeNewmainItem = null;
    target.txtAddressNewmainItem = null;
  }
}
