/*
 * Ties the two image fields of a SugestionPhotoAdapter.PhotoViewHolder to views inside a row, and
 * releases them again. The constructor looks each view up by id under the given source view and
 * casts it to ImageView. unbind nulls both fields and the stored target.
 */
package com.mimefen.repairmanager2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimefen.repairmanager2.R;

public class SugestionPhotoAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
    private SugestionPhotoAdapter.PhotoViewHolder target;

    @UiThread
    public SugestionPhotoAdapter$PhotoViewHolder_ViewBinding(SugestionPhotoAdapter.PhotoViewHolder target, View source) {
        this.target = target;

        target.imgPhotoRecyclePhoto = Utils.findRequiredViewAsType(source, R.id.img_ping_zheng, "field 'imgPhotoRecyclePhoto'", ImageView.class);
        target.imgDeletePhotoRecyclePhoto = Utils.findRequiredViewAsType(source, R.id.iv_delete_photo, "field 'imgDeletePhotoRecyclePhoto'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SugestionPhotoAdapter.PhotoViewHolder target = this.target;
        // Clearing target first makes the binding single-use, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPhotoRecyclePhoto = null;
        target.imgDeletePhotoRecyclePhoto = null;
    }
}
