package cn.com.seldelia.jcwl;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.ApiServer;

/** Shared by the screen tests: the API server's replacement, waiting for its answer, clicks by a button's word. */
final class TestSupport {

    /** The API server's replacement, running through each test. */
    static class Server extends ExternalResource {
        ApiServer api;

        @Override
        protected void before() throws Exception {
            // Port 10020 is the one in the URLs the app posts to; the data file is found from the
            // working directory.
            api = new ApiServer(10020, Path.of("stubs/server/data.tsv"));
            api.start();
        }

        @Override
        protected void after() {
            api.stop();
        }
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of about 30 ms, around 15 s, before failing.
        for (int i = 0; i < 500; i++) {
            // Posts from OkHttp threads wait in the paused main looper until it is idled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives the request threads time to answer.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match; no match throws.
        found.get(0).performClick();
    }

    /** Robolectric's WebView has no postUrl: this one records what it was given. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // Decoded with the default charset.
            postedData = new String(postData);
        }
    }
}
