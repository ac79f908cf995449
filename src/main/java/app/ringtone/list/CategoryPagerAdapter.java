package app.ringtone.list;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends b.m.b.j0 {
    public final List<Fragment> fragments = new ArrayList();
    public final List<String> titles = new ArrayList();

    public CategoryPagerAdapter(b.m.b.b0 fm2) {
        super(fm2, 1);
    }

    @Override
    public CharSequence d(int position) {
        return null;
    }

    @Override
    public int c() {
        return fragments.size();
    }
}
