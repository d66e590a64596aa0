package com.cyvevik.trmastergamesspeedly;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Serves one JSON document on the config host's address for a test; and the app's own waits. */
class TestHost implements AutoCloseable {
    private final HttpServer server;

    TestHost(String path, String json) throws IOException {
        // Binds to the host and port of R.string.adsjson so the app's requests reach this server;
        // path must be the one the app asks for.
        URI uri = URI.create(RuntimeEnvironment.getApplication().getString(R.string.adsjson));
        // A backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(path, exchange -> {
            // Every request to path gets the same document, and the length sent is in UTF-8 bytes,
            // not characters.
            byte[] body = json.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @Override
    public void close() {
        // Stops at once so the next test can bind the same port.
        server.stop(0);
    }

    static SharedPreferences appData() {
        // Mode 0 is private. These are the settings the splash saves and the screens read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("App_Data", 0);
    }

    /** Runs what is due on the main thread, without moving its clock, until done (Volley answers). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 10 s of real time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // idle runs only tasks already due; the sleep gives the network thread time to
            // deliver.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets time pass, 50 ms a step, until the activity starts another; null after 20 s of it. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // uptimeMillis is the looper clock here, so 20 s is 400 steps of 50 ms.
        long end = SystemClock.uptimeMillis() + 20_000;
        while (shadowOf(activity).peekNextStartedActivity() == null && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Takes the intent off the queue, so a second call waits for a new one.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches any text containing the string, ignoring case. The first match is clicked, and
        // finding none throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
