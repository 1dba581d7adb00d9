/*
 * Binds PingZhengAdapter.ViewHolder's imgView to the required img_ping_zheng ImageView found in
 * the source view. unbind clears it and may run only once.
 */
package com.mimefen.repairmanager2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class PingZhengAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PingZhengAdapter.ViewHolder target;

  @UiThread
  public PingZhengAdapter$ViewHolder_ViewBinding(PingZhengAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_ping_zheng, "field 'imgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingZhengAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
  }
}
