/*
 * Binds HelpOrderSucessActivity's price text, image and back icon to its fields, and routes
 * back-icon taps to backToMain, matching the @BindView and @OnClick annotations on that activity.
 * Construct it after the layout is set. unbind clears the fields and the single listener, and may
 * run only once.
 */
package com.mimefen.repairmanager2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class HelpOrderSucessActivity_ViewBinding implements Unbinder {
  private HelpOrderSucessActivity target;

  /**
   * Kept only so unbind can remove the back icon's click listener.
   */
  private View view2131165489;

  @UiThread
  public HelpOrderSucessActivity_ViewBinding(HelpOrderSucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpOrderSucessActivity_ViewBinding(final HelpOrderSucessActivity target, View source) {
    this.target = target;

    View view;
    target.txtHelpOrderSucessPrice = Utils.findRequiredViewAsType(source, R.id.txt_help_order_sucess_price, "field 'txtHelpOrderSucessPrice'", TextView.class);
    target.imgHelpOrderSucessZixing = Utils.findRequiredViewAsType(source, R.id.img_help_order_sucess_zixing, "field 'imgHelpOrderSucessZixing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_help_order_sucess_back, "field 'imgHelpOrderSucessBack' and method 'backToMain'");
    target.imgHelpOrderSucessBack = Utils.castView(view, R.id.img_help_order_sucess_back, "field 'imgHelpOrderSucessBack'", ImageView.class);
    view2131165489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToMain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOrderSucessActivity target = this.target;
    // Because the first unbind clears target, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHelpOrderSucessPrice = null;
    target.imgHelpOrderSucessZixing = null;
    target.imgHelpOrderSucessBack = null;

    view2131165489.setOnClickListener(null);
    view2131165489 = null;
  }
}
