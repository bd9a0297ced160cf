/*
 * Abstract broadcast receiver base holding a static SparseArray shared by all subclasses and a
 * static counter starting at 1.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

public abstract class BaseReceiver extends BroadcastReceiver {
    public static final SparseArray receivers;
    public static int instanceCount = 1;

    static {
        receivers = new SparseArray();
    }
}
