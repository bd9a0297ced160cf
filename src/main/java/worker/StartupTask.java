package worker;

import com.melvevel.ludofree.MainActivity;
import com.melvevel.ludofree.R;

/**
 * Kind 0 runs off the main thread: it reads the site's address and posts kind 1, which loads it in
 * the WebView on the UI thread.
 */
public final class StartupTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public StartupTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 0 may run on any thread; the WebView is only touched by kind 1 on the UI thread.
        if (kind == 0) {
            activity.baseUrl = activity.getString(R.string.base_url);
            activity.runOnUiThread(new StartupTask(activity, 1));
        } else {
            // baseUrl was set by kind 0 before this task was posted.
            activity.webView.loadUrl(activity.baseUrl);
        }
    }
}
