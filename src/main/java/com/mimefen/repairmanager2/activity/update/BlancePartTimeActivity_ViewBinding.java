/*
 * Connects BlancePartTimeActivity's annotated fields to the views in its layout and routes clicks
 * on four of them to the activity's handler methods. The constructor looks up each view by id,
 * casts it to the field's type and fails if a required view is missing. unbind later clears those
 * fields and removes the listeners it installed. The binding holds the target activity only until
 * unbind is called, and a second unbind call throws.
 */
package com.mimefen.repairmanager2.activity.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.view.StrokeCircleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BlancePartTimeActivity_ViewBinding implements Unbinder {
  private BlancePartTimeActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener. In order of assignment,
   * the four fields hold img_back, txt_balance_allOrder, txt_balance_timeSelect and
   * btn_balance_submit.
   */
  private View view2131165482;

  private View view2131166243;

  private View view2131166249;

  private View view2131165243;

  /**
   * Binds against the window's decor view, so the lookups search the whole activity window.
   */
  @UiThread
  public BlancePartTimeActivity_ViewBinding(BlancePartTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlancePartTimeActivity_ViewBinding(final BlancePartTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the message string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'back'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    view2131165482 = view;
    // DebouncingOnClickListener ignores clicks that repeat in rapid succession, so a quick double
    // tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtBalacnceRemaining = Utils.findRequiredViewAsType(source, R.id.txt_balance_remaining_sum, "field 'mTxtBalacnceRemaining'", TextView.class);
    // This text view both fills a field and opens the order list through totalOrder.
    view = Utils.findRequiredView(source, R.id.txt_balance_allOrder, "field 'mTxtBalacnceSumCount' and method 'totalOrder'");
    target.mTxtBalacnceSumCount = Utils.castView(view, R.id.txt_balance_allOrder, "field 'mTxtBalacnceSumCount'", TextView.class);
    view2131166243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalOrder(p0);
      }
    });
    target.mTxtBalanceSumMoney = Utils.findRequiredViewAsType(source, R.id.txt_balance_total_money, "field 'mTxtBalanceSumMoney'", TextView.class);
    target.mTxtBalacnceWithdrawDeposit = Utils.findRequiredViewAsType(source, R.id.txt_balance_withdraw_deposit, "field 'mTxtBalacnceWithdrawDeposit'", TextView.class);
    target.mTxtBalanceCheckPendingMoney = Utils.findRequiredViewAsType(source, R.id.txt_balance_checkingPending, "field 'mTxtBalanceCheckPendingMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_balance_timeSelect, "field 'mTxtBlanceSelectTime' and method 'timeSelect'");
    target.mTxtBlanceSelectTime = Utils.castView(view, R.id.txt_balance_timeSelect, "field 'mTxtBlanceSelectTime'", TextView.class);
    view2131166249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeSelect(p0);
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView_balance, "field 'mRecycleView'", RecyclerView.class);
    target.mPtrBalance = Utils.findRequiredViewAsType(source, R.id.ptr_balance, "field 'mPtrBalance'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_balance_submit, "field 'mBtnBalanceSubmit' and method 'withdrawDeposit'");
    target.mBtnBalanceSubmit = Utils.castView(view, R.id.btn_balance_submit, "field 'mBtnBalanceSubmit'", Button.class);
    view2131165243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawDeposit(p0);
      }
    });
    target.mStrokeCircleView = Utils.findRequiredViewAsType(source, R.id.strokeCircleView, "field 'mStrokeCircleView'", StrokeCircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlancePartTimeActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTxtTitle = null;
    target.mTxtBalacnceRemaining = null;
    target.mTxtBalacnceSumCount = null;
    target.mTxtBalanceSumMoney = null;
    target.mTxtBalacnceWithdrawDeposit = null;
    target.mTxtBalanceCheckPendingMoney = null;
    target.mTxtBlanceSelectTime = null;
    target.mRecycleView = null;
    target.mPtrBalance = null;
    target.mBtnBalanceSubmit = null;
    target.mStrokeCircleView = null;

    // Removing the listeners keeps the debouncing callbacks, which capture the activity, from
    // reaching it after unbinding.
    view2131165482.setOnClickListener(null);
    view2131165482 = null;
    view2131166243.setOnClickListener(null);
    view2131166243 = null;
    view2131166249.setOnClickListener(null);
    view2131166249 = null;
    view2131165243.setOnClickListener(null);
    view2131165243 = null;
  }
}
