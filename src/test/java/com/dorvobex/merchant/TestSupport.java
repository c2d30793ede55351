package com.dorvobex.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helpers: the backend stand-in, and waiting on the paused main looper. */
public final class TestSupport {

    static {
        BackendServer.startWithProxy();
    }

    private TestSupport() {
    }

    /** Starts the backend stand-in once per JVM and sends every http:// request to it. */
    public static BackendServer startServer() {
        return BackendServer.startWithProxy();
    }

    /** The backend stand-in, back at its seed state. */
    public static BackendServer freshServer() {
        BackendServer server = startServer();
        try {
            server.reset();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Runs the main looper, its clock moving 20 ms a step, and sleeps 20 ms a step until cond holds or millis have passed. */
    public static boolean waitUntil(BooleanSupplier cond, long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() >= end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return cond.getAsBoolean();
            }
        }
    }
}
