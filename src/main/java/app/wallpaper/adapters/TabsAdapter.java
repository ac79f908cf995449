package app.wallpaper.adapters;

import androidx.fragment.app.Fragment;

import b.m.b.b0;
import b.m.b.g0;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager whose page count and pages come from fragments only. d returns null, so titles is
 * never used for tab labels.
 */
public class TabsAdapter extends g0 {
    public final List<Fragment> fragments = new ArrayList();
    public final List<String> titles = new ArrayList();

    public TabsAdapter(b0 fragmentManager) {
        super(fragmentManager, 1);
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public Fragment k(int i) {
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public CharSequence d(int i) {
        return null;
    }
}
