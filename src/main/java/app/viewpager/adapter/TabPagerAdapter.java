/*
 * Feeds a ViewPager2 with four tab fragments: sura, page, juz and hizb lists. All four are created
 * once in the constructor and handed out by index.
 */
package app.viewpager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.juz.ui.JuzListFragment;
import app.quran.hizb.ui.HizbListFragment;
import app.quran.pages.PageFragment;
import app.viewpager.first.SuraFragment;

import java.util.ArrayList;
import java.util.Arrays;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public ArrayList<Fragment> fragments;

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the same stored instance for a position rather than a new fragment. Positions
        // outside 0 to 3 throw IndexOutOfBoundsException from the list.
        return this.fragments.get(position);
    }

    public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        Fragment[] fragmentArr = new Fragment[]{new SuraFragment(), new PageFragment(), new JuzListFragment(), new HizbListFragment()};
        // Copying into an ArrayList gives a resizable list, unlike the fixed-size view that
        // Arrays.asList returns.
        ArrayList<Fragment> fragments = new ArrayList<>(Arrays.asList(fragmentArr));
        this.fragments = fragments;
    }
}
