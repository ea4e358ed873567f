/*
 * Keeps the two text fields and the owner's ayah bounds in step with the range slider on each
 * value change, whatever fromUser says.
 */
package app.ui.range;

import android.widget.EditText;

import com.google.android.material.slider.RangeSlider;

import java.util.List;

public final class RangeInputSync implements RangeSlider.OnChangeListener {
public final RangeSelectionState owner;
public final EditText minText;
public final EditText maxText;

@Override
public void onValueChange(RangeSlider slider, float value, boolean fromUser) {
// The slider needs two values. The first becomes from and the second becomes to, and get(1) throws
// if fewer are present.
List<Float> values = slider.getValues();
// Floats are truncated to ints, e.g. 12.0 is shown as "12".
this.minText.setText(String.valueOf((int) values.get(0).floatValue()));
this.maxText.setText(String.valueOf((int) values.get(1).floatValue()));
this.owner.fromAyah = (int) values.get(0).floatValue();
this.owner.toAyah = (int) values.get(1).floatValue();
}

public RangeInputSync(RangeSelectionState owner, EditText minText, EditText maxText) {
this.owner = owner;
this.minText = minText;
this.maxText = maxText;
}
}
