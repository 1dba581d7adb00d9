/*
 * Connects the views of a SugestionActivity to its fields and methods, and disconnects them again.
 * The constructor finds each required view by id, casts it to its field type and stores it on the
 * target. Five clickable views forward taps through debouncing listeners to textViewClick,
 * addPhoto, submit and back, and the edit box forwards text changes to onTextChanger. Each view
 * given a listener is also kept here, so unbind can detach the listeners and clear every target
 * field. unbind may run once; a second call throws.
 */
package com.mimefen.repairmanager2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class SugestionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private SugestionActivity target;

  /**
   * This and the other View fields below exist only so unbind can remove the listeners set on
   * them.
   */
  private View functionExceptionView;

  private View experienceExceptionView;

  private View newFunctionSugestionView;

  private View otherSugestionView;

  private View editSugestionView;

  /**
   * The watcher is kept because removeTextChangedListener removes the one it is given.
   */
  private TextWatcher editSugestionTextWatcher;

  private View addPhotoView;

  private View submitView;

  private View backView;

  @UiThread
  public SugestionActivity_ViewBinding(SugestionActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SugestionActivity_ViewBinding(final SugestionActivity target, View source) {
    this.target = target;

    View view;
    // Views with no listener are just looked up, cast and stored; the quoted text names the field
    // in the error raised if the id is missing.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The description names both the field and the method, since this view serves as both.
    view = Utils.findRequiredView(source, R.id.txt_function_exception_sugestion_activity, "field 'txtFunctionException' and method 'textViewClick'");
    target.txtFunctionException = Utils.castView(view, R.id.txt_function_exception_sugestion_activity, "field 'txtFunctionException'", TextView.class);
    functionExceptionView = view;
    // Four text views share textViewClick and pass the tapped view, so the target tells them apart
    // by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_experience_exception_sugestion_activity, "field 'txtExperienceException' and method 'textViewClick'");
    target.txtExperienceException = Utils.castView(view, R.id.txt_experience_exception_sugestion_activity, "field 'txtExperienceException'", TextView.class);
    experienceExceptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_new_function_sugestion_activity, "field 'txtNewFunctionSugestion' and method 'textViewClick'");
    target.txtNewFunctionSugestion = Utils.castView(view, R.id.txt_new_function_sugestion_activity, "field 'txtNewFunctionSugestion'", TextView.class);
    newFunctionSugestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_other_sugestion_activity, "field 'txtOtherSugestion' and method 'textViewClick'");
    target.txtOtherSugestion = Utils.castView(view, R.id.txt_other_sugestion_activity, "field 'txtOtherSugestion'", TextView.class);
    otherSugestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_sugestion_sugestion_activity, "field 'editSugestion' and method 'onTextChanger'");
    target.editSugestion = Utils.castView(view, R.id.edit_sugestion_sugestion_activity, "field 'editSugestion'", EditText.class);
    editSugestionView = view;
    // Only onTextChanged is forwarded, with its text, start, count and after arguments in that
    // order.
    editSugestionTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanger(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editSugestionTextWatcher);
    // The counter text view gets no listener, so nothing here needs undoing for it beyond clearing
    // the field.
    target.txtTextNumber = Utils.findRequiredViewAsType(source, R.id.txt_text_number_sugestion_activity, "field 'txtTextNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add_photo_sugestion_activity, "field 'imgAddPhoto' and method 'addPhoto'");
    target.imgAddPhoto = Utils.castView(view, R.id.img_add_photo_sugestion_activity, "field 'imgAddPhoto'", ImageView.class);
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_sugestion_activity, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit_sugestion_activity, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The photo layout is only stored; clicks reach photos through imgAddPhoto.
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'back'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SugestionActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder no longer holds the activity.
    this.target = null;

    // Nulling the target's view fields lets the views be collected with the activity.
    target.imgBack = null;
    target.txtTitle = null;
    target.txtFunctionException = null;
    target.txtExperienceException = null;
    target.txtNewFunctionSugestion = null;
    target.txtOtherSugestion = null;
    target.editSugestion = null;
    target.txtTextNumber = null;
    target.imgAddPhoto = null;
    target.btnSubmit = null;
    target.layoutPhoto = null;
    target.layoutBack = null;

    // Each listener is detached before its reference is dropped, so the views no longer call into
    // the target.
    functionExceptionView.setOnClickListener(null);
    functionExceptionView = null;
    experienceExceptionView.setOnClickListener(null);
    experienceExceptionView = null;
    newFunctionSugestionView.setOnClickListener(null);
    newFunctionSugestionView = null;
    otherSugestionView.setOnClickListener(null);
    otherSugestionView = null;
    ((TextView) editSugestionView).removeTextChangedListener(editSugestionTextWatcher);
    editSugestionTextWatcher = null;
    editSugestionView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
