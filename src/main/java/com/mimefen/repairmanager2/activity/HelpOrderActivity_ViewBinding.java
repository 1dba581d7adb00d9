/*
 * Binds the views of a HelpOrderActivity layout to that activity's fields and routes taps on six
 * of them to activity methods. unbind undoes the binding. The constructor looks up each id under a
 * source view and stores the typed view in the target. For each clickable view it also keeps the
 * view in a private field, so unbind can later detach its listener. Construct on the UI thread
 * once the layout exists, and call unbind at most once, because a second call throws.
 */
package com.mimefen.repairmanager2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class HelpOrderActivity_ViewBinding implements Unbinder {
  private HelpOrderActivity target;

  /**
   * Each of the six View fields holds a view that was given a click listener. They exist only so
   * unbind can clear those listeners, and the constructor sets each one once.
   */
  private View view2131165482;

  private View view2131166277;

  private View view2131166276;

  private View view2131165254;

  private View view2131166278;

  private View view2131165607;

  @UiThread
  public HelpOrderActivity_ViewBinding(HelpOrderActivity target) {
    // The window's decor view is the lookup root, so every id must be somewhere in the activity's
    // content hierarchy. Build this after setContentView, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpOrderActivity_ViewBinding(final HelpOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent instead of returning null. The description
    // string names the field and method in that error. castView then checks that the found view is
    // an ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'backToMain'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    view2131165482 = view;
    // DebouncingOnClickListener drops further debounced clicks until the main thread runs again,
    // so a fast double tap calls backToMain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToMain();
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtHelpOrderPhone = Utils.findRequiredViewAsType(source, R.id.txt_help_order_phone, "field 'mTxtHelpOrderPhone'", EditText.class);
    target.mTxtHelpOrderToalePrice = Utils.findRequiredViewAsType(source, R.id.txt_help_order_toalePrice, "field 'mTxtHelpOrderToalePrice'", TextView.class);
    target.mEtHelpOrderServicTotal = Utils.findRequiredViewAsType(source, R.id.et_help_order_servic_total, "field 'mEtHelpOrderServicTotal'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_help_order_addService, "field 'mTxtHelpOrderAddService' and method 'addServcie'");
    target.mTxtHelpOrderAddService = Utils.castView(view, R.id.txt_help_order_addService, "field 'mTxtHelpOrderAddService'", TextView.class);
    view2131166277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addServcie();
      }
    });
    target.mRecycle_service = Utils.findRequiredViewAsType(source, R.id.rv_help_order_service, "field 'mRecycle_service'", RecyclerView.class);
    target.mEtHelpOrderMaterialPrice = Utils.findRequiredViewAsType(source, R.id.et_help_order_material_price, "field 'mEtHelpOrderMaterialPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_help_order_addMaterial, "field 'mTxtHelpOrderAddMaterial' and method 'addMaterial'");
    target.mTxtHelpOrderAddMaterial = Utils.castView(view, R.id.txt_help_order_addMaterial, "field 'mTxtHelpOrderAddMaterial'", TextView.class);
    view2131166276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMaterial();
      }
    });
    target.mRecycle_material = Utils.findRequiredViewAsType(source, R.id.rv_help_order_material, "field 'mRecycle_material'", RecyclerView.class);
    target.mEtHelpOrderHazardousOperatingPrice = Utils.findRequiredViewAsType(source, R.id.et_help_order_hazardous_operating_price, "field 'mEtHelpOrderHazardousOperatingPrice'", EditText.class);
    target.mEtHelpOrderOtherPrice = Utils.findRequiredViewAsType(source, R.id.et_help_order_other_price, "field 'mEtHelpOrderOtherPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_help_order_submit, "field 'mBtnHelpOrderSubmit' and method 'submit'");
    target.mBtnHelpOrderSubmit = Utils.castView(view, R.id.btn_help_order_submit, "field 'mBtnHelpOrderSubmit'", Button.class);
    view2131165254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only submit receives the tapped view. Every other handler bound here takes no arguments.
        target.submit(p0);
      }
    });
    target.mSvWriteBlankform = Utils.findRequiredViewAsType(source, R.id.sv_write_blankform, "field 'mSvWriteBlankform'", ScrollView.class);
    target.etHelpOrderDescription = Utils.findRequiredViewAsType(source, R.id.et_help_order_description, "field 'etHelpOrderDescription'", EditText.class);
    // The address text and the layout bound next both call the same onViewClicked, so that method
    // cannot tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.txt_help_order_address, "field 'txtHelpOrderAddress' and method 'onViewClicked'");
    target.txtHelpOrderAddress = Utils.castView(view, R.id.txt_help_order_address, "field 'txtHelpOrderAddress'", TextView.class);
    view2131166278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dingwei, "field 'layoutDingwei' and method 'onViewClicked'");
    target.layoutDingwei = Utils.castView(view, R.id.layout_dingwei, "field 'layoutDingwei'", FrameLayout.class);
    view2131165607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.editFimelly = Utils.findRequiredViewAsType(source, R.id.edit_fimelly, "field 'editFimelly'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOrderActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view tree. Any later read
    // of these fields in the activity sees null.
    target.mImgBack = null;
    target.mTxtTitle = null;
    target.mTxtHelpOrderPhone = null;
    target.mTxtHelpOrderToalePrice = null;
    target.mEtHelpOrderServicTotal = null;
    target.mTxtHelpOrderAddService = null;
    target.mRecycle_service = null;
    target.mEtHelpOrderMaterialPrice = null;
    target.mTxtHelpOrderAddMaterial = null;
    target.mRecycle_material = null;
    target.mEtHelpOrderHazardousOperatingPrice = null;
    target.mEtHelpOrderOtherPrice = null;
    target.mBtnHelpOrderSubmit = null;
    target.mSvWriteBlankform = null;
    target.etHelpOrderDescription = null;
    target.txtHelpOrderAddress = null;
    target.layoutDingwei = null;
    target.editFimelly = null;

    // Each listener is removed before its stored view is dropped. The anonymous listeners capture
    // target, so leaving them attached would keep the activity reachable through its views.
    view2131165482.setOnClickListener(null);
    view2131165482 = null;
    view2131166277.setOnClickListener(null);
    view2131166277 = null;
    view2131166276.setOnClickListener(null);
    view2131166276 = null;
    view2131165254.setOnClickListener(null);
    view2131165254 = null;
    view2131166278.setOnClickListener(null);
    view2131166278 = null;
    view2131165607.setOnClickListener(null);
    view2131165607 = null;
  }
}
