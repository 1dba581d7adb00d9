/*
 * Looks up the four TextViews of an IncomeAdapter.ViewHolder in its item view by id, stores them
 * in the holder's fields, and clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor finds and creates this class by name. If a view is missing, or is of
 * another type, the constructor throws.
 */
package com.mimefen.repairmanager2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class IncomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IncomeAdapter.ViewHolder target;

  @UiThread
  public IncomeAdapter$ViewHolder_ViewBinding(IncomeAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when the id is absent or the
    // view has the wrong type.
    target.txt_balance_type = Utils.findRequiredViewAsType(source, R.id.txt_balance_type, "field 'txt_balance_type'", TextView.class);
    target.txtBalanceItemTimestamp = Utils.findRequiredViewAsType(source, R.id.txt_balance_item_timestamp, "field 'txtBalanceItemTimestamp'", TextView.class);
    target.txtBalanceItemIncome = Utils.findRequiredViewAsType(source, R.id.txt_balance_item_income, "field 'txtBalanceItemIncome'", TextView.class);
    target.txtBalanceItemChecking = Utils.findRequiredViewAsType(source, R.id.txt_balance_item_checking, "field 'txtBalanceItemChecking'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_balance_type = null;
    target.txtBalanceItemTimestamp = null;
    target.txtBalanceItemIncome = null;
    target.txtBalanceItemChecking = null;
  }
}
