/*
 * Formats slider labels as integers: it truncates toward zero, then applies the locale's grouping,
 * e.g. 1234.9 becomes "1,234" in English.
 */
package app.ui.range;

import java.text.NumberFormat;

public final class IntegerLabelFormatter implements com.google.android.material.slider.LabelFormatter {
public static final IntegerLabelFormatter INSTANCE = new IntegerLabelFormatter();

@Override
public final String getFormattedValue(float value) {
return NumberFormat.getIntegerInstance().format(Integer.valueOf((int)value));
}
}
