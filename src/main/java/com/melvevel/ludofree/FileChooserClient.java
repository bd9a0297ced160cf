package com.melvevel.ludofree;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Opens the page's file chooser: the callback waits in filePathCallback until onActivityResult
 * answers request code 1.
 */
public final class FileChooserClient extends WebChromeClient {
    public final MainActivity activity;

    public FileChooserClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Kept until onActivityResult gets request code 1, which hands it the picked URIs or null.
        activity.filePathCallback = callback;
        activity.startActivityForResult(params.createIntent(), 1);
        // True tells the WebView that the callback will be answered later, so it must be called
        // once.
        return true;
    }
}
