/*
 * Connects the activity's fields to views by id and routes clicks; ButterKnife.bind(this) in the
 * activity does this by constructing this class. Each required view is looked up in the source
 * view and cast, with a named message used if it is missing or has the wrong type. The back layout
 * and the submit button get debouncing listeners that call onViewClicked and onSubmit. unbind
 * later nulls the fields and removes those listeners.
 */
package com.mimefen.repairmanager2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class TianJiaYanShouPingZhengActivity_ViewBinding implements Unbinder {
  private TianJiaYanShouPingZhengActivity target;

  private View layoutBackClickable;
  private View btnSubmitClickable;

  @UiThread
  public TianJiaYanShouPingZhengActivity_ViewBinding(TianJiaYanShouPingZhengActivity target) {
    // Uses the window's decor view as the search root, so each id must appear somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TianJiaYanShouPingZhengActivity_ViewBinding(final TianJiaYanShouPingZhengActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtYiShangChuan = Utils.findRequiredViewAsType(source, R.id.txt_yi_shang_chuan, "field 'txtYiShangChuan'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    // The clickable view is kept so unbind can remove its listener.
    layoutBackClickable = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.txtHaiKeShangChuan = Utils.findRequiredViewAsType(source, R.id.txt_hai_ke_shang_chuan, "field 'txtHaiKeShangChuan'", TextView.class);
    target.recycle_yi_shang_chuan = Utils.findRequiredViewAsType(source, R.id.recycle_yi_shang_chuan, "field 'recycle_yi_shang_chuan'", GridView.class);
    target.recycleJiXu = Utils.findRequiredViewAsType(source, R.id.recycle_ji_xu, "field 'recycleJiXu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TianJiaYanShouPingZhengActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtYiShangChuan = null;
    target.imgBack = null;
    target.layoutBack = null;
    target.txtTitle = null;
    target.btnSubmit = null;
    target.txtHaiKeShangChuan = null;
    target.recycle_yi_shang_chuan = null;
    target.recycleJiXu = null;

    // Removing the listeners stops the views from holding the activity through the captured
    // target.
    layoutBackClickable.setOnClickListener(null);
    layoutBackClickable = null;
    btnSubmitClickable.setOnClickListener(null);
    btnSubmitClickable = null;
  }
}
