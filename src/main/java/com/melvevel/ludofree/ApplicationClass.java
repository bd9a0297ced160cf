package com.melvevel.ludofree;

import android.app.Application;

import com.onesignal.m1_2;

/**
 * Initialises the OneSignal SDK once for the whole process before any activity starts.
 */
public class ApplicationClass extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        // Must run before the app id is set and before any other SDK call.
        m1_2.z(this);
        m1_2.N("YOUR_ONESIGNAL_APP_ID");

        m1_2.g0 = 7;
        m1_2.f0 = 1;

        m1_2.G(false, null);
    }
}
