package com.mimefen.repairmanager2;

import static org.junit.Assert.assertTrue;

import com.mimefen.repairmanager2.activity.RepairMainActivity;
import com.mimefen.repairmanager2.util.CodeUtils;

import java.util.concurrent.locks.LockSupport;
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

    /** Settles again until done, for at most ~15 s: a screen may change on a timer after it settled. */
    public static void until(Host h, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15_000; !done.getAsBoolean() && System.currentTimeMillis() < end; LockSupport.parkNanos(50_000_000)) {
            h.settle();
        }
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
