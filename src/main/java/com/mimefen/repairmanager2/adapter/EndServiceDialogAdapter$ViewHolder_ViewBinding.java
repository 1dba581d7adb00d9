/*
 * Wires the six views of one material row into an EndServiceDialogAdapter.ViewHolder and later
 * releases them. The constructor looks each view up by id under source and stores it in the
 * matching holder field. unbind clears those fields and can succeed only once per binding object.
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

public class EndServiceDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EndServiceDialogAdapter.ViewHolder target;

    /**
     * Annotated to run on the UI thread, where the row's views are touched.
     */
    @UiThread
    public EndServiceDialogAdapter$ViewHolder_ViewBinding(EndServiceDialogAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
        // under source or the view is not of the given class, so a layout change fails on the
        // first bind rather than later.
        target.cbWriteBlankFormDialogMaterialCheck = Utils.findRequiredViewAsType(source, R.id.cb_write_blank_form_dialog_materialCheck, "field 'cbWriteBlankFormDialogMaterialCheck'", CheckBox.class);
        target.txtWriteBlankFormDialogMaterialName = Utils.findRequiredViewAsType(source, R.id.txt_write_blank_form_dialog_materialName, "field 'txtWriteBlankFormDialogMaterialName'", TextView.class);
        target.txtWriteBlankFormDialogMaterialPrice = Utils.findRequiredViewAsType(source, R.id.txt_write_blank_form_dialog_materialPrice, "field 'txtWriteBlankFormDialogMaterialPrice'", TextView.class);
        target.btnWriteBlankFormDialogMaterialReduce = Utils.findRequiredViewAsType(source, R.id.btn_write_blank_form_dialog_materialReduce, "field 'btnWriteBlankFormDialogMaterialReduce'", Button.class);
        target.txtWriteBlankFormDialogMaterialCount = Utils.findRequiredViewAsType(source, R.id.txt_write_blank_form_dialog_materialCount, "field 'txtWriteBlankFormDialogMaterialCount'", TextView.class);
        target.btnWriteBlankFormDialogMaterialAdd = Utils.findRequiredViewAsType(source, R.id.btn_write_blank_form_dialog_materialAdd, "field 'btnWriteBlankFormDialogMaterialAdd'", Button.class);
    }

    /**
     * Subclasses that override this must call through to it, per the CallSuper annotation.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read and the field nulled before the views are cleared, so a second call
        // finds null and throws instead of clearing twice.
        EndServiceDialogAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder no longer references the row's views.
        target.cbWriteBlankFormDialogMaterialCheck = null;
        target.txtWriteBlankFormDialogMaterialName = null;
        target.txtWriteBlankFormDialogMaterialPrice = null;
        target.btnWriteBlankFormDialogMaterialReduce = null;
        target.txtWriteBlankFormDialogMaterialCount = null;
        target.btnWriteBlankFormDialogMaterialAdd = null;
    }
}
