/*
 * Remembers, per key, the last time a heartbeat was recorded in private SharedPreferences, and
 * says whether a given time falls on a new calendar day. HeartbeatController calls recordIfNewDay
 * once per key with a shared timestamp.
 */
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HeartbeatInfoStore {
    public static final SimpleDateFormat DATE_FORMAT;
    public static HeartbeatInfoStore instance;
    public final SharedPreferences prefs;

    public HeartbeatInfoStore(Context context) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", Context.MODE_PRIVATE);
    }

    static {
        // Two times count as the same day only when their formatted date and zone text match, so
        // 23:00 and 01:00 the next morning differ.
        DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy z");
    }

    /**
     * Returns true and stores the time when the key is absent or its saved date differs; repeated
     * calls on one day keep the first stored time.
     */
    public final synchronized boolean recordIfNewDay(String sdkName, long timestamp) {
        boolean result = false;
        if(this.prefs.contains(sdkName)) {
            long savedTimestamp = this.prefs.getLong(sdkName, -1);
            String savedString = DATE_FORMAT.format(new Date(savedTimestamp));
            String nowString = DATE_FORMAT.format(new Date(timestamp));
            boolean notSame = !nowString.equals(savedString);
            if(notSame) {
                this.prefs.edit().putLong(sdkName, timestamp).apply();
                result = true;
            }
        }
        else {
            this.prefs.edit().putLong(sdkName, timestamp).apply();
            result = true;
        }
        return result;
    }
}
