/*
 * Binds WriteCostFormActivity's views by ID into its fields and wires four of them to its click
 * methods, using the ButterKnife runtime. The one-argument constructor uses the activity's window
 * decor view as the root to search, and each required lookup fails with an exception naming the
 * field if the ID is missing or has the wrong type. The four clickable views are kept here so
 * unbind can later detach their listeners, which hold the activity, and then clear every bound
 * field.
 */
package com.mimefen.repairmanager2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class WriteCostFormActivity_ViewBinding implements Unbinder {
  private WriteCostFormActivity target;

  private View backView;
  private View addServiceView;
  private View addMaterialView;
  private View submitView;

  @UiThread
  public WriteCostFormActivity_ViewBinding(WriteCostFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteCostFormActivity_ViewBinding(final WriteCostFormActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_blankform_back, "field 'txtBlankformBack' and method 'onBack'");
    target.txtBlankformBack = Utils.castView(view, R.id.txt_blankform_back, "field 'txtBlankformBack'", TextView.class);
    backView = view;
    // DebouncingOnClickListener ignores repeated taps that arrive before the previous one has been
    // handled; onBack takes no view, while the other three handlers receive the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.txtBlankformId = Utils.findRequiredViewAsType(source, R.id.txt_blankform_id, "field 'txtBlankformId'", TextView.class);
    target.txtBlankformToalePrice = Utils.findRequiredViewAsType(source, R.id.txt_blankform_toalePrice, "field 'txtBlankformToalePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_blankform_addService, "field 'txtBlankformAddService' and method 'addService'");
    target.txtBlankformAddService = Utils.castView(view, R.id.txt_blankform_addService, "field 'txtBlankformAddService'", TextView.class);
    // Kept only so unbind can remove this listener; the same applies to the other saved views.
    addServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addService(p0);
      }
    });
    target.etBlankformMaterialPrice = Utils.findRequiredViewAsType(source, R.id.et_blankform_material_price, "field 'etBlankformMaterialPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_blankform_addMaterial, "field 'txtBlankformAddMaterial' and method 'addMaterial'");
    target.txtBlankformAddMaterial = Utils.castView(view, R.id.txt_blankform_addMaterial, "field 'txtBlankformAddMaterial'", TextView.class);
    addMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMaterial(p0);
      }
    });
    target.etBlankformHazardousOperatingPrice = Utils.findRequiredViewAsType(source, R.id.et_blankform_hazardous_operating_price, "field 'etBlankformHazardousOperatingPrice'", EditText.class);
    target.etBlankformOtherPrice = Utils.findRequiredViewAsType(source, R.id.et_blankform_other_price, "field 'etBlankformOtherPrice'", EditText.class);
    target.etBlankformRepairTime = Utils.findRequiredViewAsType(source, R.id.et_blankform_repair_time, "field 'etBlankformRepairTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_blankform_submit, "field 'btnBlankformSubmit' and method 'submit'");
    target.btnBlankformSubmit = Utils.castView(view, R.id.btn_blankform_submit, "field 'btnBlankformSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.etBlankformServicTotal = Utils.findRequiredViewAsType(source, R.id.et_blankform_servic_total, "field 'etBlankformServicTotal'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_write_blankform, "field 'scrollView'", ScrollView.class);
    target.lvwWriteBlankformService = Utils.findRequiredViewAsType(source, R.id.lvw_write_blankform_service_more, "field 'lvwWriteBlankformService'", ListView.class);
    target.lvwWriteBlankformMaterial = Utils.findRequiredViewAsType(source, R.id.lvw_write_blankform_material, "field 'lvwWriteBlankformMaterial'", ListView.class);
    target.lvw_write_blankform_service_user = Utils.findRequiredViewAsType(source, R.id.lvw_write_blankform_service_user, "field 'lvw_write_blankform_service_user'", ListView.class);
    target.lineLayoutService = Utils.findRequiredViewAsType(source, R.id.lineLayout_service, "field 'lineLayoutService'", LinearLayout.class);
    target.lineLayoutMaterial = Utils.findRequiredViewAsType(source, R.id.lineLayout_material, "field 'lineLayoutMaterial'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteCostFormActivity target = this.target;
    // Clearing target before anything else makes a second unbind call fail here instead of
    // dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so nothing in the activity
    // should use them after unbind.
    target.txtBlankformBack = null;
    target.txtBlankformId = null;
    target.txtBlankformToalePrice = null;
    target.txtBlankformAddService = null;
    target.etBlankformMaterialPrice = null;
    target.txtBlankformAddMaterial = null;
    target.etBlankformHazardousOperatingPrice = null;
    target.etBlankformOtherPrice = null;
    target.etBlankformRepairTime = null;
    target.btnBlankformSubmit = null;
    target.etBlankformServicTotal = null;
    target.scrollView = null;
    target.lvwWriteBlankformService = null;
    target.lvwWriteBlankformMaterial = null;
    target.lvw_write_blankform_service_user = null;
    target.lineLayoutService = null;
    target.lineLayoutMaterial = null;

    // Removing the listeners breaks their hold on the old activity, since each anonymous listener
    // captures target.
    backView.setOnClickListener(null);
    backView = null;
    addServiceView.setOnClickListener(null);
    addServiceView = null;
    addMaterialView.setOnClickListener(null);
    addMaterialView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
