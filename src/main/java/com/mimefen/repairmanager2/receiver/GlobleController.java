/*
 * Keeps one process-wide list of listeners and fans each event out by calling the same-named
 * method on every registered listener. Screens join with addMyListener and leave with
 * removeMyListener. Each broadcast method walks the list on the thread that calls it, so the
 * listeners run on that thread.
 */
package com.mimefen.repairmanager2.receiver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relays push events to the screens that registered for them.
 */
public class GlobleController {

    /**
     * Each event has one method here and a matching broadcast method below, so adding an event
     * needs both.
     */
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
    // Loops see a snapshot, so a listener may unregister itself while it is notified.
    private final CopyOnWriteArrayList<OnGlobleListener> listeners = new CopyOnWriteArrayList<>();

    public static GlobleController getInstance() {
        return instance;
    }

    public void addMyListener(OnGlobleListener listener) {
        // A duplicate registration is ignored, so a listener is called once per event even if it
        // was added twice.
        listeners.addIfAbsent(listener);
    }

    public void removeMyListener(OnGlobleListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    public void notifyNewOrder() {
        // With no listeners this call does nothing. An exception thrown by one listener stops the
        // listeners after it from being called.
        for (OnGlobleListener l : listeners) l.notifyNewOrder();
    }

    public void notifycancelOrder() {
        for (OnGlobleListener l : listeners) l.notifycancelOrder();
    }

    public void notifysystemForm() {
        for (OnGlobleListener l : listeners) l.notifysystemForm();
    }

    public void notifyPass() {
        for (OnGlobleListener l : listeners) l.notifyPass();
    }

    public void notifiAppointBusiness() {
        for (OnGlobleListener l : listeners) l.notifiAppointBusiness();
    }

    public void WorkerNotice() {
        for (OnGlobleListener l : listeners) l.WorkerNotice();
    }

    public void WorkerLeavePass() {
        for (OnGlobleListener l : listeners) l.WorkerLeavePass();
    }

    public void businessArrive() {
        for (OnGlobleListener l : listeners) l.businessArrive();
    }

    public void businessEnd() {
        for (OnGlobleListener l : listeners) l.businessEnd();
    }

    public void CustomerPay() {
        for (OnGlobleListener l : listeners) l.CustomerPay();
    }
}
