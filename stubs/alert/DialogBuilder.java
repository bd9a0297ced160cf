/*
 * Builds a dialog from params filled in beforehand: a given view wins over a layout id, and each
 * button is added only when its text is set.
 */
package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import compat.CompatDialog;

/**
 * Stand-in for AppCompat's AlertDialog.Builder: its params describe the dialog that create() builds.
 */
public final class DialogBuilder {
    public final Context context;
    public final Params params = new Params();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public static final class Params {
        public boolean cancelable = true;
        public View view;
        public int viewLayoutId;
        public CharSequence message;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
    }

    public CompatDialog create() {
        CompatDialog dialog = new CompatDialog(context);
        View view = params.view;
        if (view == null && params.viewLayoutId != 0) {
            view = LayoutInflater.from(context).inflate(params.viewLayoutId, null);
        }
        if (view != null) {
            dialog.setView(view);
        }
        if (params.message != null) {
            dialog.setMessage(params.message);
        }
        if (params.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        }
        dialog.setCancelable(params.cancelable);
        return dialog;
    }
}
