/*
 * Drives the app in Robolectric against a local question server. serve or serveNothing sets the
 * JVM's HTTP proxy properties so that the app's plain-HTTP requests reach the chosen port. launch
 * starts the manifest's launcher activity, and awaitRequests pumps the main looper until a
 * listener on the app's Volley queue has seen every queued request finish. The server, the watched
 * queue and the in-flight count are static, so serve must come before launch, and stop must run
 * after each test.
 */
package com.sybenor.dailyanatomy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.RequestQueue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import questionserver.QuestionServer;

/**
 * Runs the app as its launcher starts it, with the app's question URL reached through the proxy
 * setting on the question server from stubs/. Used by the tests and by AppStart.
 */
public final class AppHarness {

    /** A question in the server's format: [id, question, A-E, letter, reason, region, system, difficulty]. */
    public static final String QUESTION = "[\"7\",\"Which muscle is the main muscle of quiet inspiration?\","
            + "\"Scalenus anterior\",\"Internal intercostal\",\"Diaphragm\",\"Rectus abdominis\","
            + "\"Sternocleidomastoid\",\"C\",\"The diaphragm enlarges the thorax vertically.\","
            + "\"Thorax\",\"Respiratory\",\"Easy\"]";

    private static QuestionServer server;
    private static RequestQueue trackedQueue;
    /**
     * This counts requests queued minus requests finished on trackedQueue; awaitRequests waits for
     * it to reach zero.
     */
    private static final AtomicInteger inFlight = new AtomicInteger();

    private AppHarness() {
    }

    /** Serves one question line, every day. */
    public static void serve(String questionLine) throws IOException {
        Path file = Files.createTempFile("questions", ".txt");
        Files.write(file, List.of(questionLine));
        serve(file);
    }

    public static void serve(Path questionFile) throws IOException {
        server = new QuestionServer(0, questionFile);
        proxyTo(server.port());
    }

    /** Points the app at a port where nothing listens, so that its requests fail. */
    public static void serveNothing() throws IOException {
        // Binds a free port and closes it again at once, so nothing listens there and connections
        // to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            proxyTo(closed.getLocalPort());
        }
    }

    private static void proxyTo(int port) {
        // Only plain-HTTP connections read these properties, so the app's URL reaches the server
        // whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // A listener is attached once per queue object. When the app hands out a different queue,
        // the count restarts at zero, and the same queue never gets a second listener that would
        // count each request twice.
        if (queue != trackedQueue) {
            trackedQueue = queue;
            inFlight.set(0);
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    inFlight.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    inFlight.decrementAndGet();
                }
            });
        }
    }

    public static void stop() {
        AppController.getInstance().getRequestQueue().stop();
        // This is null after serveNothing alone, so only a started server is stopped; clearing it
        // keeps a second stop from stopping it again.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static MainActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sybenor.dailyanatomy");
        // asSubclass throws if the manifest's launcher activity is not a MainActivity.
        Class<? extends MainActivity> activityClass = Class.forName(intent.getComponent()
                .getClassName()).asSubclass(MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        awaitRequests();
        return activity;
    }

    /** Runs the main looper until every request the app queued has been answered and handled. */
    public static void awaitRequests() throws InterruptedException {
        // Gives at most 1000 rounds with 10 ms sleeps, about ten seconds, before failing.
        for (int i = 0; i < 1000; i++) {
            // Volley finishes a request inside the delivery it posts to the main looper, so idling
            // first is what lets the count fall.
            shadowOf(Looper.getMainLooper()).idle();
            if (inFlight.get() == 0) {
                return;
            }
            Thread.sleep(10);
        }
        fail("requests still in flight");
    }

    public static SharedPreferences questionData() {
        // Mode 0 is MODE_PRIVATE; this is the same preference file the app stores the question and
        // the scores in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("questionData", 0);
    }

    public static ImageButton navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The first ImageButton child is taken as the navigation button; a toolbar without a
            // navigation icon has none, which ends in the AssertionError below.
            if (child instanceof ImageButton) {
                return (ImageButton) child;
            }
        }
        throw new AssertionError("no navigation button");
    }
}
