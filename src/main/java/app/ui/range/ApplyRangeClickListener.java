/*
 * Applies the chosen ayah range on click: puts the owner's bounds in order, reports them with the
 * sura number and this listener's index, then cancels the bottom sheet.
 */
package app.ui.range;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ApplyRangeClickListener implements View.OnClickListener {
public final RangeSelectionState owner;
public final int index;
public final BottomSheetDialog dialog;

@Override
public final void onClick(View it) {
// Order the range so that the start is not after the end.
int min = this.owner.fromAyah;
int max = this.owner.toAyah;
// Example: from 7 and to 3 give from 3. The next step compares to (3) with the old from (7) and
// sets to 7.
this.owner.fromAyah = max > min ? min : max;
max = this.owner.toAyah;
this.owner.toAyah = max >= min ? max : min;
// The index is passed on as the selection mode.
this.owner.listener.onRangeApplied(this.owner.fromAyah, this.owner.toAyah, this.owner.suraNumber, this.index);
this.dialog.cancel();
}

public ApplyRangeClickListener(RangeSelectionState owner, int index, BottomSheetDialog dialog) {
this.owner = owner;
this.index = index;
this.dialog = dialog;
}
}
