package com.brivira.hastekhelte;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in of stubs/backend on the port of the app's base_url, and waits for
 * Volley's answers, which reach the main looper that Robolectric keeps paused.
 */
public class Backend {

    private static Process server;

    public static void start() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/backend/BackendServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", 8091)) {
                return;
            } catch (Exception notYet) {
                assertTrue("backend stand-in did not start", server.isAlive() && System.currentTimeMillis() < end);
                Thread.sleep(100);
            }
        }
    }

    public static void stop() throws Exception {
        server.destroy();
        server.waitFor();
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the backend", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
