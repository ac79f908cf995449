/*
 * Supplies the four promotional pages to a ViewPager, creating a new fragment for each position
 * from 0 to 3, each showing the list entry with the same index.
 */
package app.promo.ui;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AppPagerAdapter extends FragmentPagerAdapter {

    public AppPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are zero-based, so the first page is titled Page 0.
        return "Page " + position;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AppPageFirstFragment();
            case 1:
                return new AppPageSecondFragment();
            case 2:
                return new AppPageThirdFragment();
            case 3:
                return new AppPageFourthFragment();
            // Any position outside 0 to 3 falls back to the first page instead of failing.
            default:

                return new AppPageFirstFragment();
        }
    }

    @Override
    public int getCount() {
        // This must match the number of cases handled in getItem.
        return 4;
    }
}
