/*
 * Receives an applied ayah range or a request to dismiss the picker.
 */
package app.ui.range;

public interface RangeSelectionListener {
    void onRangeApplied(int from, int to, int suraNumber, int selectionMode);

    void onDismissRequested(boolean backToActivity);
}
