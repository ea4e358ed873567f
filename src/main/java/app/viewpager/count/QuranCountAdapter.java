/*
 * Pages through detail fragments of one kind fixed at construction. Kind 1 gives sura details, 2
 * page details, 3 juz details, and any other value hizb details. The page count follows the same
 * kind: 114, 604, 30 or 240.
 */
package app.viewpager.count;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.juz.ui.JuzDetailsFragment;
import app.quran.pages.PageDetailsFragment;
import app.quran.hizb.ui.HizbDetailsFragment;
import app.viewpager.first.SuraDetailsFragment;

public final class QuranCountAdapter extends FragmentStatePagerAdapter {

    public final int kind;

    @Override
    public int getCount() {
        int i = kind;
        if (i != 1) {
            // The nested conditional maps 2 to 604, 3 to 30, and anything else except 1 to 240.
            // For example, kind 4 fails both tests and returns 240, which matches the hizb
            // fallback in getItem.
            return i != 2 ? i != 3 ? 240 : 30 : 604;
        }
        return 114;
    }

    // the detail fragment of this kind; it reads its item from "index", the pager position
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (kind == 1) {
            fragment = new SuraDetailsFragment();
        } else if (kind == 2) {
            fragment = new PageDetailsFragment();
        } else if (kind == 3) {
            fragment = new JuzDetailsFragment();
        } else {
            fragment = new HizbDetailsFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putInt("index", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    public QuranCountAdapter(FragmentManager fragmentManager, int kind) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state, while neighbouring pages stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.kind = kind;
    }
}
