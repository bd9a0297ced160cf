package handler;

import com.melvevel.ludofree.MainActivity;

import java.util.function.Consumer;

/**
 * Callback of MainActivity's result registrations. Kind 7 takes the answer to the permission
 * request: each permission mapped to whether it was granted.
 */
public final class ResultHandler implements Consumer<Object> {
    public final int kind;
    public final MainActivity activity;

    public ResultHandler(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        // Any answer sets the flag, whether or not anything was granted; the result map is not
        // looked at.
        activity.permissionsRequested = true;
    }
}
