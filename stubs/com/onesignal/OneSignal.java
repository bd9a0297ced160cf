package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK's entry point, whose service can't be had here. It keeps
 * what the app hands it: the context, the app id, the two log levels and whether the push
 * permission prompt was asked for.
 */
public final class OneSignal {
    public static Context appContext;
    public static String appId;
    // Logcat log level
    public static int logCatLevel;
    // On-screen (visual) log level
    public static int visualLogLevel;
    public static boolean promptAsked;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    // Asks for the push permission; the callback, when given, would hear the answer.
    public static void promptForPushNotifications(boolean fallbackToSettings, Object callback) {
        // Callback never runs here; OneSignal reports the answer.
        promptAsked = true;
    }
}
