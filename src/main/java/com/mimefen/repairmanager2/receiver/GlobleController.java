package com.mimefen.repairmanager2.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Relays push events to the screens that registered for them.
 */
public class GlobleController {

    public interface OnGlobleListener {
        void notifyNewOrder();

        void notifycancelOrder();

        void notifysystemForm();

        void notifyPass();

        void notifiAppointBusiness();

        void WorkerNotice();

        void WorkerLeavePass();

        void businessArrive();

        void businessEnd();

        void CustomerPay();
    }

    private static final GlobleController instance = new GlobleController();
    private final List<OnGlobleListener> listeners = new ArrayList<>();

    public static GlobleController getInstance() {
        return instance;
    }

    public void addMyListener(OnGlobleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMyListener(OnGlobleListener listener) {
        listeners.remove(listener);
    }

    public void notifyNewOrder() {
        for (OnGlobleListener l : new ArrayList<>(listeners)) l.notifyNewOrder();
    }

    public void notifycancelOrder() {
        for (OnGlobleListener l : new ArrayList<>(listeners)) l.notifycancelOrder();
    }

    public void notifysystemForm() {
        for (OnGlobleListener l : new ArrayList<>(listeners)) l.notifysystemForm();
    }

    public void notifyPass() {
        for (OnGlobleListener l : new ArrayList<>(listeners)) l.notifyPass();
    }

    public void notifiAppointBusiness() {
        for (OnGlobleListener l : new ArrayList<>(listeners)) l.notifiAppointBusiness();
    }

    public void WorkerNotice() {
        for (OnGlobleListener l : new ArrayList<>(listeners)) l.WorkerNotice();
    }

    public void WorkerLeavePass() {
        for (OnGlobleListener l : new ArrayList<>(listeners)) l.WorkerLeavePass();
    }

    public void businessArrive() {
        for (OnGlobleListener l : new ArrayList<>(listeners)) l.businessArrive();
    }

    public void businessEnd() {
        for (OnGlobleListener l : new ArrayList<>(listeners)) l.businessEnd();
    }

    public void CustomerPay() {
        for (OnGlobleListener l : new ArrayList<>(listeners)) l.CustomerPay();
    }
}
