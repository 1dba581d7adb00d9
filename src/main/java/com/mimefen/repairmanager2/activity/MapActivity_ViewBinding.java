/*
 * Binds MapActivity's views by id with Butter Knife and wires three click handlers. layout_back
 * calls onViewClicked, txt_address calls addressClick, and txt_dingwei calls dingWei with the
 * clicked view. The clickable views are kept in fields so that unbind can remove their listeners.
 * unbind also nulls the activity's view fields and the target, so it can run only once.
 */
package com.mimefen.repairmanager2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.view.MyListView;

public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity target;

    private View view2131165604;
    private View view2131166235;
    private View view2131166271;

    @UiThread
    public MapActivity_ViewBinding(MapActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapActivity_ViewBinding(final MapActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        view2131165604 = view;
        // DebouncingOnClickListener drops a click that arrives before a previous click has been
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.txt_address, "field 'txtAddress' and method 'addressClick'");
        target.txtAddress = Utils.castView(view, R.id.txt_address, "field 'txtAddress'", TextView.class);
        view2131166235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addressClick();
            }
        });
        target.lvLocation = Utils.findRequiredViewAsType(source, R.id.lv_location, "field 'lvLocation'", MyListView.class);
        view = Utils.findRequiredView(source, R.id.txt_dingwei, "field 'txtDingwei' and method 'dingWei'");
        target.txtDingwei = Utils.castView(view, R.id.txt_dingwei, "field 'txtDingwei'", TextView.class);
        view2131166271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dingWei(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MapActivity target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.layoutBack = null;
        target.txtTitle = null;
        target.mapView = null;
        target.txtAddress = null;
        target.lvLocation = null;
        target.txtDingwei = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        view2131165604.setOnClickListener(null);
        view2131165604 = null;
        view2131166235.setOnClickListener(null);
        view2131166235 = null;
        view2131166271.setOnClickListener(null);
        view2131166271 = null;
    }
}
