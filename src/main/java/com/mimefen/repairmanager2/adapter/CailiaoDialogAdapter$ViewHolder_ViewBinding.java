/*
 * Fills the check box, the three text views and the two buttons of a
 * CailiaoDialogAdapter.ViewHolder from a row view, and clears them on unbind. Each lookup checks
 * both the id and the expected widget class. A layout that lacks one of these views, or uses
 * another widget class for it, fails at bind time with the field's name in the message.
 */
package com.mimefen.repairmanager2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class CailiaoDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CailiaoDialogAdapter.ViewHolder target;

  @UiThread
  public CailiaoDialogAdapter$ViewHolder_ViewBinding(CailiaoDialogAdapter.ViewHolder target, View source) {
    // target is kept so that unbind can later null the fields of this same holder.
    this.target = target;

    target.cbWriteBlankFormDialogMaterialCheck = Utils.findRequiredViewAsType(source, R.id.cb_write_blank_form_dialog_materialCheck, "field 'cbWriteBlankFormDialogMaterialCheck'", CheckBox.class);
    target.txtWriteBlankFormDialogMaterialName = Utils.findRequiredViewAsType(source, R.id.txt_write_blank_form_dialog_materialName, "field 'txtWriteBlankFormDialogMaterialName'", TextView.class);
    target.txtWriteBlankFormDialogMaterialPrice = Utils.findRequiredViewAsType(source, R.id.txt_write_blank_form_dialog_materialPrice, "field 'txtWriteBlankFormDialogMaterialPrice'", TextView.class);
    target.btnWriteBlankFormDialogMaterialReduce = Utils.findRequiredViewAsType(source, R.id.btn_write_blank_form_dialog_materialReduce, "field 'btnWriteBlankFormDialogMaterialReduce'", Button.class);
    target.txtWriteBlankFormDialogMaterialCount = Utils.findRequiredViewAsType(source, R.id.txt_write_blank_form_dialog_materialCount, "field 'txtWriteBlankFormDialogMaterialCount'", TextView.class);
    target.btnWriteBlankFormDialogMaterialAdd = Utils.findRequiredViewAsType(source, R.id.btn_write_blank_form_dialog_materialAdd, "field 'btnWriteBlankFormDialogMaterialAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CailiaoDialogAdapter.ViewHolder target = this.target;
    // Clearing this.target before the fields keeps the check in force, so a repeated unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.cbWriteBlankFormDialogMaterialCheck = null;
    target.txtWriteBlankFormDialogMaterialName = null;
    target.txtWriteBlankFormDialogMaterialPrice = null;
    target.btnWriteBlankFormDialogMaterialReduce = null;
    target.txtWriteBlankFormDialogMaterialCount = null;
    target.btnWriteBlankFormDialogMaterialAdd = null;
  }
}
