/*
 * Binds the views of a ShangHuListAdapter.ViewHolder by id, then clears them again. The
 * constructor looks up each of the eleven child views in the row view it is given and stores each
 * one in the holder field of the same name. unbind nulls those same fields and drops its own
 * reference, so a second call fails instead of doing nothing.
 */
package com.mimefen.repairmanager2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class ShangHuListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The target is non-null while the bindings are live. unbind sets it to null, which marks the
   * bindings as cleared.
   */
  private ShangHuListAdapter.ViewHolder target;

  @UiThread
  public ShangHuListAdapter$ViewHolder_ViewBinding(ShangHuListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup uses Butter Knife's required-view helper, which throws when the id is missing
    // from source. The quoted field text names the holder field in that error.
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.txt_need_tran = Utils.findRequiredViewAsType(source, R.id.txt_need_tran, "field 'txt_need_tran'", TextView.class);
    target.txt_shop_address = Utils.findRequiredViewAsType(source, R.id.txt_shop_address, "field 'txt_shop_address'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_shop_info = Utils.findRequiredViewAsType(source, R.id.txt_shop_info, "field 'txt_shop_info'", TextView.class);
    target.txt_order_type = Utils.findRequiredViewAsType(source, R.id.txt_order_type, "field 'txt_order_type'", TextView.class);
    target.txt_person_name_and_phone = Utils.findRequiredViewAsType(source, R.id.txt_person_name_and_phone, "field 'txt_person_name_and_phone'", TextView.class);
    // Both iv_shop and ll_ok are looked up as LinearLayout, which matches the types the holder
    // declares.
    target.iv_shop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'iv_shop'", LinearLayout.class);
    target.ll_ok = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'll_ok'", LinearLayout.class);
    target.bt_ok = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'bt_ok'", Button.class);
    target.txt_shop_level = Utils.findRequiredViewAsType(source, R.id.txt_shop_level, "field 'txt_shop_level'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangHuListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is released even
    // though the local copy is still used below.
    this.target = null;

    target.txt_money = null;
    target.txt_need_tran = null;
    target.txt_shop_address = null;
    target.txt_time = null;
    target.txt_shop_info = null;
    target.txt_order_type = null;
    target.txt_person_name_and_phone = null;
    target.iv_shop = null;
    target.ll_ok = null;
    target.bt_ok = null;
    target.txt_shop_level = null;
  }
}
