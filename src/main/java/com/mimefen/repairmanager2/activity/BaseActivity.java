/*
 * Base activity that gives subclasses empty implementations of View.OnClickListener and every
 * GlobleController.OnGlobleListener callback, so a subclass overrides only the events it needs and
 * can always call super.onClick.
 */
package com.mimefen.repairmanager2.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mimefen.repairmanager2.receiver.GlobleController;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, GlobleController.OnGlobleListener {

    @Override
    protected void onDestroy() {
        // Removes this listener before super.onDestroy, so GlobleController stops notifying an
        // activity that is being destroyed.
        GlobleController.getInstance().removeMyListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void notifyNewOrder() {
    }

    @Override
    public void notifycancelOrder() {
    }

    @Override
    public void notifysystemForm() {
    }

    @Override
    public void notifyPass() {
    }

    @Override
    public void notifiAppointBusiness() {
    }

    @Override
    public void WorkerNotice() {
    }

    @Override
    public void WorkerLeavePass() {
    }

    @Override
    public void businessArrive() {
    }

    @Override
    public void businessEnd() {
    }

    @Override
    public void CustomerPay() {
    }
}
