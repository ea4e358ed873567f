/*
 * Handles a tap on a juz list row. It stores 3 under "type" and the row's position under
 * "position" in the shared preferences, then starts the pager activity. The intent is built from
 * the row's item view context but is started from the adapter's context. Each preferences read is
 * checked for null before use.
 */
package app.juz.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.cache.types.PreferencesHolder;

import com.jalleno.al_quran.screens.viewpagerpac.ViewPagerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class Tab3ClickListener implements View.OnClickListener {

    public final JuzListAdapter host;
    public final JuzListAdapter.JuzViewHolder pageHolder;
    public final int position;

    public Tab3ClickListener(JuzListAdapter host, JuzListAdapter.JuzViewHolder pageHolder, int position) {
        this.host = host;
        this.pageHolder = pageHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(pageHolder.getItemview().getContext(), ViewPagerActivity.class);
        SharedPreferences sharedPreferences = PreferencesHolder.preferences;
        // A null static preferences field throws an uninitialised-property exception, so the click
        // aborts before anything is stored or started.
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // apply() persists in the background but updates the in-memory values at once, so both
        // keys are readable as soon as the activity starts.
        sharedPreferences.edit().putInt("type", 3).apply();
        int i = position;
        SharedPreferences sharedPreferences2 = PreferencesHolder.preferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        sharedPreferences2.edit().putInt("position", i).apply();
        host.getContext().startActivity(intent);
    }
}
