package app.promo.ui;

import androidx.fragment.app.Fragment;

import b.m.b.b0;
import b.m.b.g0;

/**
 * Fixed four-page pager of promoted apps.
 */
public class AppPagerAdapter extends g0 {

    public AppPagerAdapter(b0 fm) {
        super(fm);
    }

    @Override
    public CharSequence d(int position) {
        return "Page " + position;
    }

    @Override
    public Fragment k(int position) {
        // Positions outside 0 to 3 fall back to the first page.
        switch (position) {
            case 0:
                return new AppPageFirstFragment();
            case 1:
                return new AppPageSecondFragment();
            case 2:
                return new AppPageThirdFragment();
            case 3:
                return new AppPageFourthFragment();
            default:

                return new AppPageFirstFragment();
        }
    }

    @Override
    public int c() {
        // This must match the number of cases handled in k.
        return 4;
    }
}
