package com.brivira.hastekhelte;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.brivira.hastekhelte.common.InterfaceAPI;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

/**
 * A class rule that runs the backend stand-in of stubs/backend on the port of the app's base_url,
 * and waits for Volley's answers, which reach the main looper that Robolectric keeps paused.
 */
public class Backend extends ExternalResource {

    private Process server;

    @Override
    protected void before() throws Exception {
        // Launches the source file with this JDK's java, which must support single-file source
        // launch. Output goes to target/backend.log, so target must exist.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/backend/BackendServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
        // Polls every 100 ms for up to 60 s, failing early if the process has exited.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Port 8091 has to match base_url; a successful connect is the only readiness check,
            // and the socket is closed at once.
            try (Socket socket = new Socket("127.0.0.1", 8091)) {
                return;
            } catch (Exception notYet) {
                assertTrue("backend stand-in did not start", server.isAlive() && System.currentTimeMillis() < end);
                Thread.sleep(100);
            }
        }
    }

    @Override
    protected void after() {
        server.destroy();
        // Waiting for exit frees the port before before() can start the server again.
        server.onExit().join();
    }

    /** Runs the main looper, and its clock, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // idleFor also advances the paused clock, so delayed posts run; the sleep gives Volley's
        // network threads time. Gives up after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the backend", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for a second, so that the answers on their way are delivered. */
    public static void deliver() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // idle() runs only tasks already due and leaves the clock where it is; 100 rounds of
            // 10 ms come to about a second.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Makes one call through common.API and returns its reply. */
    public static JSONObject call(Consumer<Reply> request) throws InterruptedException {
        Reply reply = new Reply();
        request.accept(reply);
        await(() -> reply.response != null);
        return reply.response;
    }

    public static class Reply implements InterfaceAPI.Registration, InterfaceAPI.Login, InterfaceAPI.Student,
            InterfaceAPI.Spoken, InterfaceAPI.Coaching {
        JSONObject response;

        @Override
        public void Success(JSONObject response) {
            this.response = response;
        }

        @Override
        public void Error(VolleyError error) {
            // Runs on the main looper inside await, so the failure surfaces in the waiting test.
            fail("backend call failed: " + error);
        }
    }
}
