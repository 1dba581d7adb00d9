/*
 * Wires the six views of one service row into an EndServiceDialogServiceAdapter.ViewHolder and
 * releases them again. The constructor finds each view by id under source and stores it in the
 * matching holder field. unbind clears those fields and works only once for a given binding.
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

public class EndServiceDialogServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EndServiceDialogServiceAdapter.ViewHolder target;

    /**
     * Annotated for the UI thread, since it touches the row's views.
     */
    @UiThread
    public EndServiceDialogServiceAdapter$ViewHolder_ViewBinding(EndServiceDialogServiceAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException mentioning the quoted field when the id is
        // absent under source or the view has another class, so a mismatched layout fails at bind
        // time.
        target.cbWriteBlankFormDialogMaterialCheck = Utils.findRequiredViewAsType(source, R.id.cb_write_blank_form_dialog_materialCheck, "field 'cbWriteBlankFormDialogMaterialCheck'", CheckBox.class);
        target.txtWriteBlankFormDialogMaterialName = Utils.findRequiredViewAsType(source, R.id.txt_write_blank_form_dialog_materialName, "field 'txtWriteBlankFormDialogMaterialName'", TextView.class);
        target.txtWriteBlankFormDialogMaterialPrice = Utils.findRequiredViewAsType(source, R.id.txt_write_blank_form_dialog_materialPrice, "field 'txtWriteBlankFormDialogMaterialPrice'", TextView.class);
        target.btnWriteBlankFormDialogMaterialReduce = Utils.findRequiredViewAsType(source, R.id.btn_write_blank_form_dialog_materialReduce, "field 'btnWriteBlankFormDialogMaterialReduce'", Button.class);
        target.txtWriteBlankFormDialogMaterialCount = Utils.findRequiredViewAsType(source, R.id.txt_write_blank_form_dialog_materialCount, "field 'txtWriteBlankFormDialogMaterialCount'", TextView.class);
        target.btnWriteBlankFormDialogMaterialAdd = Utils.findRequiredViewAsType(source, R.id.btn_write_blank_form_dialog_materialAdd, "field 'btnWriteBlankFormDialogMaterialAdd'", Button.class);
    }

    /**
     * The CallSuper annotation requires overriding subclasses to call this as well.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Nulling the stored target before clearing the fields makes a repeated unbind find null
        // and throw rather than run twice.
        EndServiceDialogServiceAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the holder keeps no reference to the row's views.
        target.cbWriteBlankFormDialogMaterialCheck = null;
        target.txtWriteBlankFormDialogMaterialName = null;
        target.txtWriteBlankFormDialogMaterialPrice = null;
        target.btnWriteBlankFormDialogMaterialReduce = null;
        target.txtWriteBlankFormDialogMaterialCount = null;
        target.btnWriteBlankFormDialogMaterialAdd = null;
    }
}
