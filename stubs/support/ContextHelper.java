/*
 * Checks this process's pid and uid, without ContextCompat's null check on the permission.
 */
package support;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for AndroidX's ContextCompat permission check.
 */
public final class ContextHelper {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
