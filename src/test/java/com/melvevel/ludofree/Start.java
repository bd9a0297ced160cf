package com.melvevel.ludofree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as Android would (run by the README's start command): ApplicationClass from the
 * manifest, then MainActivity through create, start and resume. Prints what the WebView loaded and
 * which permissions the app asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume, as a real launch does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The startup task runs on its own thread and posts the load to the main looper.
        for (int i = 0; i < 500 && shadowOf(activity.webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null here means no load arrived within the 5 s of polling.
        System.out.println("Loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // No request means none went out, as when a rationale dialog is shown first.
        System.out.println("Permissions asked: " + (request == null ? "none" : String.join(", ", request.requestedPermissions)));
    }
}
