/*
 * Forwards a dialog button click to a confirm callback, ignoring the dialog and which button was
 * pressed.
 */
package app.ui.range;

import android.content.DialogInterface;

public final class OkClickListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.onConfirm();
    }

    public OkClickListener(ConfirmCallback callback) {
        this.callback = callback;
    }
}
