package app.viewpager.count;

import androidx.fragment.app.FragmentManager;

import e.l.d.y;

public final class QuranCountAdapter extends y {

    public final int kind;

    @Override
    public int getCount() {
        int i = kind;
        if (i != 1) {
            return i != 2 ? i != 3 ? 240 : 30 : 604;
        }
        return 114;
    }

    public QuranCountAdapter(FragmentManager fragmentManager, int kind) {
        super(fragmentManager, 1);
        this.kind = kind;
    }
}
