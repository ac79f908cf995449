/*
 * Pager adapter backed by two lists the caller fills. The page count and page content come from
 * the fragment list alone, and no page title is ever returned, so the titles list is not read
 * here.
 */
package app.ringtone.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    public final List<Fragment> fragments = new ArrayList();
    public final List<String> titles = new ArrayList();

    public CategoryPagerAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen reaches the resumed state, so a page's
        // onResume runs when it becomes current.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
