/*
 * Binds the settings screen's views to fields of MySettingActivity, sends clicks on four of them
 * to its handler methods, and undoes both in unbind. The constructor finds each id in the given
 * root, which is the window's decor view by default, casts the view and assigns it to the
 * activity. The four clickable views are also kept here so that unbind can detach their listeners.
 * unbind works once: a second call throws because target has already been cleared.
 */
package com.mimefen.repairmanager2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  /**
   * References to the four views that got click listeners, held only so unbind can remove those
   * listeners without going through the activity's fields, which it nulls first.
   */
  private View layoutBackView;
  private View latoutEdituserView;
  private View layoutYijianView;
  private View btnTuichuView;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Uses the decor view as the root, so every id below is searched across the whole window
    // content; setContentView must already have run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when the id is absent or the view
    // has a different class, so a layout change shows up here at bind time.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onLayoutBackClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutBackClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.latout_edituser, "field 'latoutEdituser' and method 'onLatoutEdituserClicked'");
    target.latoutEdituser = Utils.castView(view, R.id.latout_edituser, "field 'latoutEdituser'", LinearLayout.class);
    latoutEdituserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLatoutEdituserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_yijian, "field 'layoutYijian' and method 'onLayoutYijianClicked'");
    target.layoutYijian = Utils.castView(view, R.id.layout_yijian, "field 'layoutYijian'", LinearLayout.class);
    layoutYijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutYijianClicked();
      }
    });
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tuichu, "field 'btnTuichu' and method 'onBtnTuichuClicked'");
    target.btnTuichu = Utils.castView(view, R.id.btn_tuichu, "field 'btnTuichu'", Button.class);
    btnTuichuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTuichuClicked();
      }
    });
    // imgUpdate gets no listener, so unbind has no view reference to clear for it.
    target.imgUpdate = Utils.findRequiredViewAsType(source, R.id.img_update, "field 'imgUpdate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.layoutBack = null;
    target.txtTitle = null;
    target.latoutEdituser = null;
    target.layoutYijian = null;
    target.txtVersion = null;
    target.btnTuichu = null;
    target.imgUpdate = null;

    // Removing the listeners releases the anonymous classes, which capture the activity through
    // the final target parameter.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    latoutEdituserView.setOnClickListener(null);
    latoutEdituserView = null;
    layoutYijianView.setOnClickListener(null);
    layoutYijianView = null;
    btnTuichuView.setOnClickListener(null);
    btnTuichuView = null;
  }
}
