/*
 * Sets up OneSignal push once per process at application start. It initialises with this context,
 * sets the app id and both log levels, then prompts for push notifications.
 */
package com.melvevel.ludofree;

import android.app.Application;

import com.onesignal.OneSignal;

public class ApplicationClass extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        OneSignal.logCatLevel = 7;
        OneSignal.visualLogLevel = 1;

        OneSignal.promptForPushNotifications(false, null);
    }
}
