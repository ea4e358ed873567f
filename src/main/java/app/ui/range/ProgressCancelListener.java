/*
 * Callback asking an ongoing download to stop.
 */
package app.ui.range;

public interface ProgressCancelListener {
    void onCancelRequested();
}
