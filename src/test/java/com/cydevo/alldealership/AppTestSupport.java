package com.cydevo.alldealership;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** Shared test plumbing: the local server behind the app's setting, and waiting for the app's asynchronous work. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the local server on a free port and points the app at it (the README's setting). */
    public static LocalServer startServer() throws Exception {
        LocalServer server = new LocalServer().start(0);
        System.setProperty("centralavenue.server", server.baseUrl());
        return server;
    }

    public static void stopServer(LocalServer server) {
        System.clearProperty("centralavenue.server");
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits for the activity to start another screen and returns that intent (null if none came). */
    public static Intent waitForNextActivity(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
