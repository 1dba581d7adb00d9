package com.mimefen.repairmanager2;

import static org.junit.Assert.assertTrue;

import com.mimefen.repairmanager2.activity.RepairMainActivity;
import com.mimefen.repairmanager2.util.CodeUtils;

import java.util.function.BooleanSupplier;

import standin.backend.Backend;
import standin.host.Host;

/** Starts the app on a freshly seeded backend and logs a worker in through the login screen. */
public final class Login {

    public static Host start() {
        try {
            Backend.ensureStarted();
            Backend.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Host.start();
    }

    public static void requestCode(Host host, String phone) {
        host.type("et_phone", phone);
        host.type("et_code_ut", CodeUtils.getInstance().getCode());
        host.click("tv_get_code");
    }

    /** Settles again until done: replies can come later than one settle on a busy machine. */
    public static void until(Host h, BooleanSupplier done) {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) h.settle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logs in on the login screen shown, waiting for the SMS code. */
    public static void logIn(Host host, String phone) {
        requestCode(host, phone);
        until(host, () -> Backend.smsTo(phone) != null);
        host.type("et_code", Backend.smsTo(phone));
        host.check("checkBox");
        host.click("btn_login");
    }

    /** The seeded, certified worker 101 on the main screen. */
    public static Host asWorker() {
        Host host = start();
        logIn(host, "13800000001");
        until(host, () -> host.top() instanceof RepairMainActivity);
        return host;
    }
}
