/*
 * Connects CommitOrderSucessActivity to its layout. It finds the back text and the main button by
 * id, stores them in the activity's fields, and attaches click listeners that call back() and
 * backtoMain(). The two found views are also kept here so that unbind can detach their listeners.
 * unbind may run only once per binding; after it, the activity's view fields are null.
 */
package com.mimefen.repairmanager2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class CommitOrderSucessActivity_ViewBinding implements Unbinder {
  private CommitOrderSucessActivity target;

  private View view2131166319;

  private View view2131165242;

  @UiThread
  public CommitOrderSucessActivity_ViewBinding(CommitOrderSucessActivity target) {
    // When only an activity is given, the window's decor view is the root that is searched for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitOrderSucessActivity_ViewBinding(final CommitOrderSucessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and the method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.txt_sucessBack, "field 'txtSucessBack' and method 'back'");
    target.txtSucessBack = Utils.castView(view, R.id.txt_sucessBack, "field 'txtSucessBack'", TextView.class);
    view2131166319 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_backToMain, "field 'btnBackToMain' and method 'backtoMain'");
    target.btnBackToMain = Utils.castView(view, R.id.btn_backToMain, "field 'btnBackToMain'", Button.class);
    view2131165242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backtoMain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitOrderSucessActivity target = this.target;
    // Clearing target first makes a second unbind call fail at once instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSucessBack = null;
    target.btnBackToMain = null;

    view2131166319.setOnClickListener(null);
    view2131166319 = null;
    view2131165242.setOnClickListener(null);
    view2131165242 = null;
  }
}
