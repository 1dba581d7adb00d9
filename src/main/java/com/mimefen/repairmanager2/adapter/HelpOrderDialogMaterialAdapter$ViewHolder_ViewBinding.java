/*
 * Looks up the six views of a HelpOrderDialogMaterialAdapter.ViewHolder row by id and assigns them
 * to the holder's fields: a check box, the name, price and count texts, and the reduce and add
 * buttons. Each lookup throws through ButterKnife's Utils if the row lacks that id or the view has
 * another type. unbind drops the target first and then nulls each field, and works only once.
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

public class HelpOrderDialogMaterialAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private HelpOrderDialogMaterialAdapter.ViewHolder target;

  @UiThread
  public HelpOrderDialogMaterialAdapter$ViewHolder_ViewBinding(HelpOrderDialogMaterialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names serve only in the error message raised when a view is absent.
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
    HelpOrderDialogMaterialAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbWriteBlankFormDialogMaterialCheck = null;
    target.txtWriteBlankFormDialogMaterialName = null;
    target.txtWriteBlankFormDialogMaterialPrice = null;
    target.btnWriteBlankFormDialogMaterialReduce = null;
    target.txtWriteBlankFormDialogMaterialCount = null;
    target.btnWriteBlankFormDialogMaterialAdd = null;
  }
}
