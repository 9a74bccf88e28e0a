package com.transsion.xuanniao.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import app.core.config.AppConfig;

/**
 * Runs the account server stand-in for one test and points the app at it.
 */
public class ServerRule extends ExternalResource {
    public AccountServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 asks for any free port, which port() reports for the URL.
        server = AccountServer.start(0);
        // AppConfig is global, so every client built during the test talks to this server.
        AppConfig.instance.serverUrl = "http://127.0.0.1:" + server.port();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from a background thread).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly five seconds, before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check, so a condition met during the final sleep still passes.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
