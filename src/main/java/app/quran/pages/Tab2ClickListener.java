/*
 * Handles a tap on a page list row. It writes 2 to the "type" key and the row position to the
 * "position" key of the shared preferences, and then starts the pager activity. The intent uses
 * the holder's item view context, while the start call goes through the adapter's context. The
 * preferences must already be set.
 */
package app.quran.pages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.cache.types.PreferencesHolder;

import com.jalleno.al_quran.screens.viewpagerpac.ViewPagerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class Tab2ClickListener implements View.OnClickListener {

    public final PageAdapter host;
    public final PageAdapter.PageViewHolder pageHolder;
    public final int position;

    public Tab2ClickListener(PageAdapter host, PageAdapter.PageViewHolder pageViewHolder, int position) {
        this.host = host;
        this.pageHolder = pageViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(pageHolder.getItemview().getContext(), ViewPagerActivity.class);
        SharedPreferences sharedPreferences = PreferencesHolder.preferences;
        // Null preferences end the click with an uninitialised-property exception before any value
        // is written.
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        sharedPreferences.edit().putInt("type", 2).apply();
        int i = position;
        SharedPreferences sharedPreferences2 = PreferencesHolder.preferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // apply() changes the in-memory values before returning, so a reader started right after
        // sees the new position, though the disk write may still be pending.
        sharedPreferences2.edit().putInt("position", i).apply();
        host.getContext().startActivity(intent);
    }
}
