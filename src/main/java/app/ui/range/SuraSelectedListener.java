/*
 * Resets the whole range picker when a sura is chosen in the spinner. It records the sura, fills
 * the from and to fields with the full ayah span and shows a Mekkah or Madinah icon in both image
 * views. It also rebuilds the shared values list, hands it to the slider with bounds covering that
 * span, and gives the owner the same full range.
 */
package app.ui.range;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.creativeapps.al_quran.R;
import com.google.android.material.slider.RangeSlider;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SuraSelectedListener implements AdapterView.OnItemSelectedListener {
public final RangeSelectionState owner;
public final EditText fromText;
public final EditText toText;
public final ImageView mapImage;
public final ImageView secondaryImage;
public final List values;
public final RangeSlider rangeSlider;

@Override
public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
Log.e("onorna", "asdf");
// Spinner positions are 0-based and sura numbers 1-based, so position 0 is sura 1.
this.owner.suraNumber = position + 1;
this.owner.selectedIndex = position;
this.fromText.setText("1");
this.toText.setText(String.valueOf(this.owner.suras.get(this.owner.selectedIndex).ayahNumber));
ImageView image;
int drawableRes;
// areEqual is null-safe. Any type other than exactly "Mekkah", null included, gets the Madinah
// icon.
if (Intrinsics.areEqual(this.owner.suras.get(this.owner.selectedIndex).type, "Mekkah")) {
image = this.mapImage;
drawableRes = R.drawable.ic_mekkah;
image.setImageResource(drawableRes);
this.secondaryImage.setImageResource(drawableRes);
} else {
image = this.mapImage;
drawableRes = R.drawable.ic_madinah;
image.setImageResource(drawableRes);
this.secondaryImage.setImageResource(drawableRes);
}

// Example: a sura of 7 ayahs gives values [1.0, 7.0] and slider bounds 1 to 7.
this.values.clear();
this.values.add(Float.valueOf(1.0F));
this.values.add(Float.valueOf((float)this.owner.suras.get(this.owner.selectedIndex).ayahNumber));
this.rangeSlider.setValues(this.values);
this.rangeSlider.setValueFrom(1.0F);
this.rangeSlider.setValueTo((float)this.owner.suras.get(this.owner.selectedIndex).ayahNumber);
// The owner's bounds match the slider's full range, so applying without moving the thumbs selects
// the whole sura.
RangeSelectionState state = this.owner;
state.fromAyah = 1;
state.toAyah = state.suras.get(state.selectedIndex).ayahNumber;
}

@Override
public void onNothingSelected(AdapterView<?> parent) {
}

public SuraSelectedListener(RangeSelectionState owner, EditText fromText, EditText toText, ImageView mapImage, ImageView secondaryImage, List values, RangeSlider rangeSlider) {
this.owner = owner;
this.fromText = fromText;
this.toText = toText;
this.mapImage = mapImage;
this.secondaryImage = secondaryImage;
this.values = values;
this.rangeSlider = rangeSlider;
}
}
