/*
 * Connects each row holder's fields to the views inside that row and later releases them. The
 * constructor runs when the holder binds to its row: it looks up six views by id and assigns each
 * with its type. unbind clears the stored holder and sets those same fields back to null. The two
 * calls pair up as one construction followed by at most one unbind.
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

public class WriteBlankFormDialogMaterialAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  private WriteBlankFormDialogMaterialAdapter.ViewHolder target;

  @UiThread
  public WriteBlankFormDialogMaterialAdapter$ViewHolder_ViewBinding(WriteBlankFormDialogMaterialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, throws instead of leaving
    // a null field, so the row layout must hold all six views.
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
    WriteBlankFormDialogMaterialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails at the check above instead
    // of running again.
    this.target = null;

    target.cbWriteBlankFormDialogMaterialCheck = null;
    target.txtWriteBlankFormDialogMaterialName = null;
    target.txtWriteBlankFormDialogMaterialPrice = null;
    target.btnWriteBlankFormDialogMaterialReduce = null;
    target.txtWriteBlankFormDialogMaterialCount = null;
    target.btnWriteBlankFormDialogMaterialAdd = null;
  }
}
