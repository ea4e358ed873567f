package app.ui.range;

import java.text.NumberFormat;

public final class IntegerLabelFormatter implements f.c.a.c.h0.d_2 {
public static final IntegerLabelFormatter INSTANCE = new IntegerLabelFormatter();

@Override
public final String a(float value) {
return NumberFormat.getIntegerInstance().format(Integer.valueOf((int)value));
}
}
