/*
 * Callback run when the user confirms a dialog.
 */
package app.ui.range;

public interface ConfirmCallback {
    void onConfirm();
}
