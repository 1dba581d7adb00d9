/*
 * Connects ShangHuPayActivity's view fields to the views in its layout and routes six clickable
 * views to the activity's handler methods. The one-argument constructor binds against the window's
 * decor view. The two-argument constructor looks up each id under source, lets Utils throw when a
 * required view is missing or has the wrong type, and assigns the result. For the clickable views
 * it also keeps the view, so the listener can be removed later. unbind reverses all of this once:
 * it nulls every bound field and listener, and throws if it is called a second time.
 */
package com.mimefen.repairmanager2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

/**
 * Binds the activity's views and its six click handlers. unbind releases them.
 */
public class ShangHuPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ShangHuPayActivity target;
  /**
   * Each clickable view is kept only so that unbind can clear its listener.
   */
  private View imgBackClickable;
  private View layoutBackClickable;
  private View txtPayErWeiMaClickable;
  private View txtPayXianJinClickable;
  private View txtPayTransportClickable;
  private View btnSubmitClickable;

  @UiThread
  public ShangHuPayActivity_ViewBinding(ShangHuPayActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the
    // activity's full view tree. The content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangHuPayActivity_ViewBinding(final ShangHuPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // the method for that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onImgBackClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickable = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // re-enabled by a post to the main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onLayoutBackClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgPayErWeiMa = Utils.findRequiredViewAsType(source, R.id.img_pay_er_wei_ma, "field 'imgPayErWeiMa'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_pay_er_wei_ma, "field 'txtPayErWeiMa' and method 'onTxtPayErWeiMaClicked'");
    target.txtPayErWeiMa = Utils.castView(view, R.id.txt_pay_er_wei_ma, "field 'txtPayErWeiMa'", TextView.class);
    txtPayErWeiMaClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtPayErWeiMaClicked();
      }
    });
    target.layoutPayErWeiMa = Utils.findRequiredViewAsType(source, R.id.layout_pay_er_wei_ma, "field 'layoutPayErWeiMa'", LinearLayout.class);
    target.imgPayXianJin = Utils.findRequiredViewAsType(source, R.id.img_pay_xian_jin, "field 'imgPayXianJin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_pay_xian_jin, "field 'txtPayXianJin' and method 'onTxtPayXianJinClicked'");
    target.txtPayXianJin = Utils.castView(view, R.id.txt_pay_xian_jin, "field 'txtPayXianJin'", TextView.class);
    txtPayXianJinClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtPayXianJinClicked();
      }
    });
    target.layoutPayXianJin = Utils.findRequiredViewAsType(source, R.id.layout_pay_xian_jin, "field 'layoutPayXianJin'", LinearLayout.class);
    target.recycleJiXu = Utils.findRequiredViewAsType(source, R.id.recycle_ji_xu, "field 'recycleJiXu'", RecyclerView.class);
    // Bound as a GridView; the lookup throws at bind time if the layout view has another type.
    target.recycle_yi_shang_chuan = Utils.findRequiredViewAsType(source, R.id.recycle_yi_shang_chuan, "field 'recycle_yi_shang_chuan'", GridView.class);
    target.tv_jixu = Utils.findRequiredViewAsType(source, R.id.tv_jixu, "field 'tv_jixu'", TextView.class);
    target.ll_pay_style = Utils.findRequiredViewAsType(source, R.id.ll_pay_style, "field 'll_pay_style'", LinearLayout.class);
    target.editMenPaiHao = Utils.findRequiredViewAsType(source, R.id.edit_men_pai_hao, "field 'editMenPaiHao'", EditText.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", EditText.class);
    target.tv_pay_style = Utils.findRequiredViewAsType(source, R.id.tv_pay_style, "field 'tv_pay_style'", TextView.class);
    target.layout_pay_transport = Utils.findRequiredViewAsType(source, R.id.layout_pay_transport, "field 'layout_pay_transport'", LinearLayout.class);
    target.img_pay_transport = Utils.findRequiredViewAsType(source, R.id.img_pay_transport, "field 'img_pay_transport'", ImageView.class);
    // The sixth and last clickable view; it routes to onTxtPayTransportClicked.
    view = Utils.findRequiredView(source, R.id.txt_pay_transport, "field 'txt_pay_transport' and method 'onTxtPayTransportClicked'");
    target.txt_pay_transport = Utils.castView(view, R.id.txt_pay_transport, "field 'txt_pay_transport'", TextView.class);
    txtPayTransportClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtPayTransportClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be nulled at once and any later unbind fails fast.
    ShangHuPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity must not touch these views after unbind.
    target.imgBack = null;
    target.layoutBack = null;
    target.btnSubmit = null;
    target.txtTitle = null;
    target.imgPayErWeiMa = null;
    target.txtPayErWeiMa = null;
    target.layoutPayErWeiMa = null;
    target.imgPayXianJin = null;
    target.txtPayXianJin = null;
    target.layoutPayXianJin = null;
    target.recycleJiXu = null;
    target.recycle_yi_shang_chuan = null;
    target.tv_jixu = null;
    target.ll_pay_style = null;
    target.editMenPaiHao = null;
    target.txtAddress = null;
    target.tv_pay_style = null;
    target.layout_pay_transport = null;
    target.img_pay_transport = null;
    target.txt_pay_transport = null;

    // Each listener is removed before the view reference is dropped. The listener holds the final
    // target, so leaving it on the view would keep the activity reachable from that view.
    imgBackClickable.setOnClickListener(null);
    imgBackClickable = null;
    layoutBackClickable.setOnClickListener(null);
    layoutBackClickable = null;
    txtPayErWeiMaClickable.setOnClickListener(null);
    txtPayErWeiMaClickable = null;
    txtPayXianJinClickable.setOnClickListener(null);
    txtPayXianJinClickable = null;
    txtPayTransportClickable.setOnClickListener(null);
    txtPayTransportClickable = null;
    btnSubmitClickable.setOnClickListener(null);
    btnSubmitClickable = null;
  }
}
