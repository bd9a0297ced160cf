/*
 * Runs MainActivity and its application under Robolectric and checks the app's behaviour: push
 * setup at launch, finishing when a proxy is set, the WebView settings and first load, the single
 * permission request or its rationale dialog, the offline page on network loss, the file chooser
 * round trip, and where the back button leads. The first load is posted to the main looper from
 * another thread, so most tests start through a helper that idles the looper until a URL has
 * loaded. Everything else is driven by calling the activity's callbacks and reading Robolectric
 * shadows.
 */
package com.melvevel.ludofree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Tests expect this to equal the base_url string resource; siteLoadsWithSettings checks that
     * the activity read exactly this value.
     */
    private static final String BASE = "https://ludo.example";
    /**
     * Order matters because assertArrayEquals compares by position: the activity must ask for
     * images before notifications, in one request.
     */
    private static final String[] ASKED = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS};

    /**
     * setup() takes the activity through create, start and resume; the overload below then waits
     * for the first page load.
     */
    private static MainActivity start() throws InterruptedException {
        return start(Robolectric.buildActivity(MainActivity.class).setup());
    }

    private static MainActivity start(ActivityController<MainActivity> controller) throws InterruptedException {
        MainActivity activity = controller.get();
        // Waits at most 500 rounds of 10 ms, about five seconds. Each idle() runs whatever has
        // been posted to the main looper, so the load runs once it is posted. If it never comes,
        // the loop ends and the later assertions fail instead of hanging.
        for (int i = 0; i < 500 && shadowOf(activity.webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static ConnectivityManager connectivity() {
        return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    }

    @Test
    public void appStartSetsUpPush() {
        // Robolectric creates the application class named in the manifest, so this checks that
        // class and what the app handed the OneSignal stub at startup.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationClass);
        assertEquals(RuntimeEnvironment.getApplication(), OneSignal.appContext);
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);
        assertEquals(7, OneSignal.logCatLevel);
        assertEquals(1, OneSignal.visualLogLevel);
        assertTrue(OneSignal.promptAsked);
    }

    @Test
    public void proxyFinishesBeforeSetUp() {
        // A direct proxy on the default network (null network) must make the activity show a toast
        // and finish before it builds the WebView, which is why webView stays null.
        shadowOf(connectivity()).setProxyForNetwork(null, ProxyInfo.buildDirectProxy("proxy.test", 8080));
        // Built without the waiting helper, since no page load ever comes.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Proxy detected", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(activity.webView);
    }

    @Test
    public void siteLoadsWithSettings() throws Exception {
        MainActivity activity = start();
        assertEquals(BASE, activity.baseUrl);
        assertEquals(BASE, shadowOf(activity.webView).getLastLoadedUrl());
        WebSettings settings = activity.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.getSafeBrowsingEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
    }

    @Test
    public void missingPermissionsAskedAtOnceAndAnswerHandled() throws Exception {
        MainActivity activity = start();
        // The shadow records the request instead of showing a system prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);
        // The flag stays false until an answer comes back.
        assertFalse(activity.permissionsRequested);
        // Feeding the answer in under the same request code reaches the registered callback. 0
        // means granted and -1 denied, and the flag is set either way because ResultHandler
        // ignores the map it gets.
        activity.onRequestPermissionsResult(request.requestCode, ASKED, new int[]{0, -1});
        assertTrue(activity.permissionsRequested);
    }

    @Test
    public void rationaleAsksFirst() throws Exception {
        // Rationale for just one of the two permissions must be enough to show the explanation
        // dialog in place of the request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        MainActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please allow all permissions", shadowOf(prompt).getMessage());
        // The negative button only dismisses; idle() lets the dismissal run, and still nothing has
        // been asked.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Shows the same dialog again to test the positive path, which then asks for both
        // permissions at once.
        prompt.show();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(ASKED, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void networkLossShowsOfflinePageAndReturnReloads() throws Exception {
        // The controller is kept so that destroy() at the end can check that the network callback
        // was unregistered.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = start(controller);
        // Takes the callback the activity registered with the connectivity service, so network
        // events can be driven by hand.
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity()).getNetworkCallbacks().iterator().next();
        ShadowWebView web = shadowOf(activity.webView);
        // With no loss before it, onAvailable reloads the current page once; the reload is posted
        // to the main thread, so idle() is needed before counting.
        callback.onAvailable(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, web.getReloadInvocations());
        // This page must be remembered through the loss and restored afterwards.
        activity.webView.loadUrl(BASE + "/mywallet.php");
        callback.onLost(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.networkAvailable);
        // While offline the WebView shows the bundled asset page.
        assertEquals("file:///android_asset/offline.html", web.getLastLoadedUrl());
        callback.onAvailable(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.networkAvailable);
        // Coming back loads the page shown before the loss, not the offline page, so the URL has
        // to be saved before the offline page replaces it.
        assertEquals(BASE + "/mywallet.php", web.getLastLoadedUrl());

        controller.destroy();
        assertTrue(shadowOf(connectivity()).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void fileChooserHandsPickedFilesToPage() throws Exception {
        MainActivity activity = start();
        Uri one = Uri.parse("content://files/1");
        Uri two = Uri.parse("content://files/2");
        Intent single = new Intent().setData(one);
        Intent several = new Intent();
        ClipData clip = ClipData.newRawUri("", one);
        clip.addItem(new ClipData.Item(two));
        several.setClipData(clip);

        // One picked file comes as the intent's data, several come as ClipData items in order, and
        // a cancel hands the page null.
        assertArrayEquals(new Uri[]{one}, choose(activity, Activity.RESULT_OK, single));
        assertArrayEquals(new Uri[]{one, two}, choose(activity, Activity.RESULT_OK, several));
        assertNull(choose(activity, Activity.RESULT_CANCELED, single));
        // The waiting callback is cleared once it has been answered.
        assertNull(activity.filePathCallback);
    }

    private static Uri[] choose(MainActivity activity, int resultCode, Intent data) {
        // Preset to a non-null value, so a null result shows that the callback really was called
        // with null and not skipped.
        Uri[][] picked = {{Uri.EMPTY}};
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
        // Calls the chrome client the activity installed, as the page does when an input asks for
        // a file.
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, uris -> picked[0] = uris,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN_MULTIPLE; }
                    public String[] getAcceptTypes() { return new String[0]; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    // createIntent decides what gets started; returning a known intent lets the
                    // test check it was passed through unchanged.
                    public Intent createIntent() { return chooser; }
                });
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 must match the code fed to onActivityResult just below.
        assertEquals(1, started.requestCode);
        assertEquals(chooser, started.intent);
        activity.onActivityResult(1, resultCode, data);
        return picked[0];
    }

    /**
     * Returns the last URL the WebView loaded, which is the same URL when back did not navigate.
     */
    private static String back(MainActivity activity, String url) {
        activity.webView.loadUrl(url);
        activity.onBackPressed();
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void backFollowsPageMap() throws Exception {
        MainActivity activity = start();
        // Page map: join leads to ludomatch, any profile page leads to index.php?nav=play whatever
        // its query, and other pages on the site lead to index.php.
        assertEquals(BASE + "/ludomatch.php", back(activity, BASE + "/join.php"));
        assertEquals(BASE + "/index.php?nav=play", back(activity, BASE + "/profile.php?nav=me"));
        assertEquals(BASE + "/index.php?nav=play", back(activity, BASE + "/profile.php?id=5"));
        assertEquals(BASE + "/index.php", back(activity, BASE + "/games/dice"));
        // The android_id root and pages on another host stay where they are; the other-host press
        // also shows a toast whose leading characters are checked below.
        assertEquals(BASE + "/?android_id=1", back(activity, BASE + "/?android_id=1"));
        assertEquals("https://ludo.game.example/room", back(activity, "https://ludo.game.example/room"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u0997\u09c7\u09ae"));
        // None of these presses finishes the activity.
        assertFalse(activity.isFinishing());

        // When the WebView has history, back on an ordinary page calls goBack once; the shadow
        // counts the call.
        shadowOf(activity.webView).setCanGoBack(true);
        back(activity, BASE + "/rules.php");
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnHomeAsksBeforeExit() throws Exception {
        MainActivity activity = start();
        // Both the play tab and the bare root count as home, where back opens the exit dialog
        // instead of navigating.
        for (String home : new String[]{BASE + "/index.php?nav=play", BASE}) {
            back(activity, home);
            AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(exit.isShowing());
            // The no button closes the dialog and keeps the activity open.
            exit.findViewById(R.id.btn_no).performClick();
            assertFalse(exit.isShowing());
            assertFalse(activity.isFinishing());
        }
        ((Button) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_yes)).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity.webView).getGoBackInvocations());
    }
}
