package com.onesignal;

import android.webkit.WebSettings;

/**
 * Stand-in for OneSignal's helper around the API 26 WebSettings call.
 */
public final class Q_2 {
    public static void r(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }
}
