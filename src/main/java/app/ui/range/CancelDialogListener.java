/*
 * Reports a cancelled range dialog to the selection listener, passing true for its backToActivity
 * flag.
 */
package app.ui.range;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
public final RangeSelectionState owner;

@Override
public final void onCancel(DialogInterface dialog) {
this.owner.listener.onDismissRequested(true);
}

public CancelDialogListener(RangeSelectionState owner) {
this.owner = owner;
}
}
