/*
 * Mutable state shared by the range dialog listeners: the chosen sura and the ayah bounds.
 * Selection, slider and apply handlers write it, and results go out through the listener, which is
 * set to the activity.
 */
package app.ui.range;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.quran.model.SurahNameTable;

import com.jalleno.al_quran.screens.viewpagerpac.ViewPagerActivity;

import java.util.List;

public final class RangeSelectionState {
/**
 * Sura number, 1-based.
 */
public int suraNumber;
public int fromAyah;
public int toAyah;
public ArrayAdapter<String> suraAdapter;
/**
 * Index into suras, 0-based.
 */
public int selectedIndex;
public final Context context;
public final List<SurahNameTable> suras;
public RangeSelectionListener listener;

public RangeSelectionState(Context context, List<SurahNameTable> suraList, ViewPagerActivity owner) {
this.context = context;
this.suras = suraList;
this.listener = owner;
}
}
