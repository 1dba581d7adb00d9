/*
 * Binds PingZhengAdapter2.ViewHolder's image view and delete icon to the required views with ids
 * img_ping_zheng and iv_delete_photo. unbind nulls both fields and clears the target, so it can
 * run only once.
 */
package com.mimefen.repairmanager2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class PingZhengAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private PingZhengAdapter2.ViewHolder target;

  @UiThread
  public PingZhengAdapter2$ViewHolder_ViewBinding(PingZhengAdapter2.ViewHolder target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_ping_zheng, "field 'imgView'", ImageView.class);
    target.imgViewDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_photo, "field 'imgViewDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingZhengAdapter2.ViewHolder target = this.target;
    // A repeated unbind sees a null target and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.imgViewDelete = null;
  }
}
