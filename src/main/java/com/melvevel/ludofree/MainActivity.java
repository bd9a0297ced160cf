/*
 * Hosts the app's pages in one WebView. The constructor wires saved state, a context listener and
 * a permission launcher. onCreate stops at once if a system proxy is set; otherwise it configures
 * the WebView, starts StartupTask on a background thread and requests any missing media, storage
 * or notification permissions. It then follows connectivity, switching between the last page and a
 * bundled offline page, and the network callback writes lastUrl and networkAvailable for that.
 * onBackPressed maps known page URLs under baseUrl to parent pages or an exit prompt, and
 * onActivityResult hands picked files to the pending filePathCallback.
 */
package com.melvevel.ludofree;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ResultLauncher;
import androidx.fragment.app.ResultContract;

import com.onesignal.OneSignal;

import alert.DialogBuilder;

import compat.CompatActivity;
import compat.CompatContextListener;
import compat.CompatDialog;
import compat.CompatStateProvider;

import handler.ResultHandler;

import java.util.ArrayList;
import java.util.List;

import support.ContextHelper;

import worker.StartupTask;

public class MainActivity extends CompatActivity {
    public static final int NO_FLAGS = 0;

    /**
     * Root address that onBackPressed prefixes to every page path it compares against and to every
     * back target it loads.
     */
    public String baseUrl;
    /**
     * Page that was showing when the network was lost, kept so onAvailable can return to it; it is
     * cleared after that one reload.
     */
    public String lastUrl;
    /**
     * Non-cancelable dialog built from the try_again layout in onCreate; this class creates it but
     * never shows it.
     */
    public CompatDialog dialog;

    public WebView webView;
    public boolean networkAvailable = true; // Start with assuming online
    /**
     * Pending WebView file-chooser callback; onActivityResult answers it for request code 1 and
     * then clears it.
     */
    public ValueCallback filePathCallback;
    /**
     * Kept so onDestroy can unregister the very same callback object; it stays null below API 24
     * and when onCreate returns early.
     */
    public ConnectivityManager.NetworkCallback networkCallback;

    public boolean permissionsRequested = false;
    /**
     * Launcher for the batched permission request; it is registered in the constructor, before the
     * activity starts.
     */
    public final ResultLauncher permissionLauncher;

    public MainActivity() {
        savedStateController.registry.registerProvider("androidx:appcompat", new CompatStateProvider(this));
        addContextListener(new CompatContextListener(this));
        ResultContract contract = new ResultContract(1);
        ResultHandler callback = new ResultHandler(7, this);
        // The key is activity_rq# followed by the next counter value, so each registration gets a
        // distinct key.
        permissionLauncher = resultRegistry.register("activity_rq#" + nextRequestCode.getAndIncrement(), this, contract, callback);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 🔹 Security Check: Detect Proxy
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // getDefaultProxy exists only from API 23, so older devices skip the proxy check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ProxyInfo proxyInfo = connectivityManager.getDefaultProxy();
            // A proxy with a host ends the activity before any push or WebView setup, and the
            // return keeps the rest of onCreate from running on a finishing activity.
            if (proxyInfo != null && proxyInfo.getHost() != null) {
                Toast.makeText(this, "Proxy detected", Toast.LENGTH_LONG).show();
                finish(); // Exit app immediately if proxy found
                return;
            }
        }

        // OneSignal is also initialised in ApplicationClass; here it is repeated with this
        // activity as the context.
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Init WebView
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBlockNetworkImage(false);

        // These two settings are applied only from API 26: Safe Browsing is turned off, and mixed
        // content runs in compatibility mode, so a secure page may load some insecure
        // subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new FileChooserClient(this));
        // Allow 3rd Party COOKIE
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // StartupTask runs on its own thread, so onCreate carries on without waiting for it.
        new Thread(new StartupTask(this, 0)).start();

        // Try-again dialog
        DialogBuilder builder = new DialogBuilder(MainActivity.this);
        // Not cancelable, so back presses and outside touches do not close the try-again dialog.
        builder.params.cancelable = false;
        builder.params.view = null;
        builder.params.viewLayoutId = R.layout.try_again;
        dialog = builder.create();

        // Only permissions not yet granted are collected; if all are granted the list stays empty
        // and no request is made.
        List<String> permissionsToRequest = new ArrayList<>();

        // From API 33 images need READ_MEDIA_IMAGES and notifications need POST_NOTIFICATIONS. On
        // API 23 to 32 only READ_EXTERNAL_STORAGE is checked, and below 23 nothing is requested
        // because permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ needs notification and media permission
            String[] needed = {
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.POST_NOTIFICATIONS
            };
            for (String permission : needed) {
                if (ContextHelper.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6–12 storage permission
            String[] needed = {
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            for (String permission : needed) {
                if (ContextHelper.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }
        }

// Request all at once if needed
        if (!permissionsToRequest.isEmpty()) {
            String[] permissionsArray = permissionsToRequest.toArray(new String[0]);
            // One permission that needs a rationale is enough to show the explanation dialog
            // before the whole batch.
            boolean showRationale = false;
            for (String permission : permissionsArray) {
                // The SDK test always holds here because the list is only filled on API 23 and up;
                // it guards the API 23 method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        shouldShowRequestPermissionRationale(permission)) {
                    showRationale = true;
                    break;
                }
            }

            // With a rationale due, the request waits for YES; NO only dismisses, so nothing is
            // asked again until the next onCreate.
            if (showRationale) {
                DialogBuilder builder1 = new DialogBuilder(this);
                builder1.params.message = "Please allow all permissions";
                builder1.params.cancelable = false;                          // Not cancelable on outside touch
                builder1.params.positiveText = "YES";
                // YES launches the same batch collected above, not just the permission that needed
                // a rationale.
                builder1.params.positiveListener = (dialog, which) -> permissionLauncher.launch(permissionsArray);
                builder1.params.negativeText = "NO";
                builder1.params.negativeListener = (dialog, which) -> dialog.dismiss();
                builder1.create().show();
            } else {
                permissionLauncher.launch(permissionsArray);
            }
        }

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // From API 24 a default-network callback follows changes for the activity's lifetime;
        // older versions get a single check here and are never updated afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    networkAvailable = true;
                    // Callbacks arrive off the main thread, so WebView calls are posted back to
                    // the UI thread. The page left when the network was lost is loaded again.
                    runOnUiThread(() -> {
                        if (lastUrl != null) {
                            webView.loadUrl(lastUrl);
                            // Cleared so a later reconnect with no loss in between reloads the
                            // current page instead of returning to an old one.
                            lastUrl = null;
                        } else {
                            webView.reload();
                        }
                    });
                }

                @Override
                public void onLost(Network network) {
                    networkAvailable = false;
                    runOnUiThread(() -> {
                        // The URL must be read before the offline page replaces it, otherwise
                        // onAvailable would return to the offline page.
                        lastUrl = webView.getUrl();
                        webView.loadUrl("file:///android_asset/offline.html");
                    });
                }
            });
        } else {
            // Below API 23 getActiveNetwork is unavailable, so capabilities stay null and the
            // device is treated as offline.
            NetworkCapabilities capabilities = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            }
            // Online means the active network reports the internet capability; any other case
            // loads the offline page.
            boolean isOnline = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            if (isOnline) {
                networkAvailable = true;
                webView.reload();
            } else {
                networkAvailable = false;
                webView.loadUrl("file:///android_asset/offline.html");
            }
        }

    }

    @Override
    public final void onDestroy() {
        // The callback is null when onCreate returned early on a proxy or ran below API 24, and
        // then nothing is unregistered.
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with a pending chooser callback is handled here; every result still
        // reaches the superclass afterwards.
        if (requestCode == 1 && filePathCallback != null) {
            // results stays null when the pick is cancelled or returns no data, and that null is
            // still delivered so the chooser is released.
            Uri[] results = null;
            if (data != null && resultCode == RESULT_OK) {
                // A multiple selection arrives as ClipData, so three picked images give a
                // three-element array; a single pick comes through getData instead.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    results = new Uri[count];
                    for (int i = 0; i < count; i++) {
                        results[i] = data.getClipData().getItemAt(i).getUri();
                    }
                } else if (data.getData() != null) {
                    results = new Uri[]{data.getData()};
                }
            }

            filePathCallback.onReceiveValue(results);
            // Cleared so each chooser callback is answered once.
            filePathCallback = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        String currentUrl = webView.getUrl();
        // Any page whose URL contains android_id swallows the back press entirely.
        if (webView.getUrl() != null && webView.getUrl().contains("android_id")) {
            return;
        }
        // With no URL loaded, the default back behaviour applies.
        if (currentUrl != null) {
            // Most tests are exact matches, so a query string or trailing slash changes the
            // outcome. For example, profile.php?nav=me matches its own exact test, while
            // profile.php with any other query falls through to the broader contains test below.
            if (currentUrl.equals(baseUrl + "/join.php")) {
                webView.loadUrl(baseUrl + "/ludomatch.php");
            } else if (currentUrl.equals(baseUrl + "/upload_screenshot.php")) {
                webView.loadUrl(baseUrl + "/ludomatch.php");
            } else if (currentUrl.equals(baseUrl + "/ludomatch.php")) {
                webView.loadUrl(baseUrl);
            } else if (currentUrl.equals(baseUrl + "/editprofile.php")) {
                webView.loadUrl(baseUrl + "/profile.php");
            } else if (currentUrl.equals(baseUrl + "/profile.php?nav=me")) {
                webView.loadUrl(baseUrl + "/index.php?nav=play");
            } else if (currentUrl.contains(baseUrl + "/profile.php")) {
                webView.loadUrl(baseUrl + "/index.php?nav=play");
            } else if (currentUrl.equals(baseUrl + "/mywallet.php")) {
                webView.loadUrl(baseUrl);
            } else if (currentUrl.equals(baseUrl + "/mywallet2.php")) {
                webView.loadUrl(baseUrl + "/profile.php");
            } else if (currentUrl.equals(baseUrl + "/mywallet/transactions.php")) {
                webView.loadUrl(baseUrl + "/mywallet.php");
            } else if (currentUrl.equals(baseUrl + "/inappgame.php")) {
                webView.loadUrl(baseUrl + "/index.php");
            } else if (currentUrl.equals(baseUrl + "/join_in.php")) {
                webView.loadUrl(baseUrl + "/index.php");
            } else if (currentUrl.equals(baseUrl + "/ingamerules.php")) {
                webView.loadUrl(baseUrl + "/index.php");
            } else if (currentUrl.equals(baseUrl + "/win.php")) {
                webView.loadUrl(baseUrl + "/inappgame.php");
            } else if (currentUrl.equals(baseUrl + "/loss.php")) {
                webView.loadUrl(baseUrl + "/inappgame.php");
            } else if (currentUrl.equals(baseUrl + "/mywallet/withdraw.php")) {
                webView.loadUrl(baseUrl + "/mywallet.php");
            } else if (currentUrl.equals(baseUrl + "/mywallet/deposit.php")) {
                webView.loadUrl(baseUrl + "/mywallet.php");
            } else if (currentUrl.equals(baseUrl + "/mywallet/winningtogaming.php")) {
                webView.loadUrl(baseUrl + "/mywallet.php");
            } else if (currentUrl.contains(baseUrl + "/singup.php")) {
                webView.loadUrl(baseUrl + "/login.php");
            } else if (currentUrl.contains(baseUrl + "/games")) {
                webView.loadUrl(baseUrl + "/index.php");
            } else if (currentUrl.contains("https://ludo.game.example")) {
                Toast.makeText(MainActivity.this, "\u0997\u09c7\u09ae \u09a5\u09c7\u0995\u09c7 \u09ac\u09cd\u09af\u09be\u0995 \u09a6\u09c7\u0993\u09af\u09bc\u09be \u09af\u09be\u09ac\u09c7 \u09a8\u09be", Toast.LENGTH_SHORT).show();
            } else if (currentUrl.equals(baseUrl + "/admin.php?nav=chat")) {
                webView.loadUrl(baseUrl + "/index.php?nav=play");
            } else if (currentUrl.equals(baseUrl + "/index.php?nav=play")) {
                DialogBuilder builder = new DialogBuilder(MainActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.exit, null);
                builder.params.view = dialogView;
                builder.params.viewLayoutId = 0;

                CompatDialog dialog = builder.create();

                TextView txtTitle = dialogView.findViewById(R.id.txt_title);
                TextView txtContent = dialogView.findViewById(R.id.txt_content);
                Button btnYes = dialogView.findViewById(R.id.btn_yes);
                Button btnNo = dialogView.findViewById(R.id.btn_no);

                txtTitle.setText("Exit Confirmation");
                txtContent.setText("Are you sure you want to exit the app?");

                btnYes.setOnClickListener(v -> {
                    // Dismissing before finish keeps the dialog from staying attached to a
                    // finishing activity.
                    dialog.dismiss();
                    finish();
                });

                btnNo.setOnClickListener(v -> dialog.dismiss());

                dialog.show();
            } else if (!currentUrl.equals(baseUrl) &&
                    !currentUrl.equals(baseUrl + "/") &&
                    !currentUrl.equals(baseUrl + "/login.php?type=partner") &&
                    !currentUrl.equals(baseUrl + "/login.php?type=partner/#") &&
                    !currentUrl.equals(baseUrl + "/index.php") &&
                    !currentUrl.equals(baseUrl + "/#") &&
                    !currentUrl.equals(baseUrl + "/index.php/#")) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            } else {
                // Home variants of baseUrl (bare, with a slash or fragment, index.php, or the
                // partner login) get the same exit confirmation.
                DialogBuilder builder = new DialogBuilder(MainActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.exit, null);
                builder.params.view = dialogView;
                builder.params.viewLayoutId = 0;

                CompatDialog dialog = builder.create();

                TextView txtTitle = dialogView.findViewById(R.id.txt_title);
                TextView txtContent = dialogView.findViewById(R.id.txt_content);
                Button btnYes = dialogView.findViewById(R.id.btn_yes);
                Button btnNo = dialogView.findViewById(R.id.btn_no);

                txtTitle.setText("Exit Confirmation");
                txtContent.setText("Are you sure you want to exit the app?");

                btnYes.setOnClickListener(v -> {
                    dialog.dismiss();
                    finish();
                });

                btnNo.setOnClickListener(v -> dialog.dismiss());

                dialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }


}
