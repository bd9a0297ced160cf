/*
 * Extends the framework AlertDialog, unlike AppCompat's, which extends AppCompatDialog.
 */
package compat;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for AppCompat's AlertDialog.
 */
public class CompatDialog extends AlertDialog {
    public CompatDialog(Context context) {
        super(context);
    }
}
