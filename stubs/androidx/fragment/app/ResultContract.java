package androidx.fragment.app;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX's activity-result contracts. Kind 1 requests several permissions: the
 * input is a String[], the answer a Map from each permission to whether it was granted.
 */
public final class ResultContract {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    public void launch(Activity activity, Object input, int requestCode) {
        activity.requestPermissions((String[]) input, requestCode);
    }

    public Object parseResult(String[] permissions, int[] grantResults) {
        Map<String, Boolean> granted = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return granted;
    }
}
