/*
 * Builds the main tabbed screen by inflating fragment_tab and filling a pager adapter with three
 * pages: categories, featured and favorites, titled from ring1 to ring3. It then links the
 * TabLayout to the ViewPager. The pager adapter is kept in a static field, so it is replaced each
 * time this view is created. Tab margins are widened and the first tab is selected before the view
 * is returned.
 */
package app.ringtone.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class TabFragment extends Fragment {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Static, so it is shared by all instances and holds whichever adapter was created last.
     */
    public static CategoryPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);

        // A limit of three keeps every one of the three pages alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);

        // Child fragment manager because the pages are fragments nested inside this one.
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        // Pages and titles are added in pairs so index i in both lists refers to the same tab.
        pagerAdapter.fragments.add(new CategoriesFragment());
        pagerAdapter.titles.add(getString(R.string.ring1));
        pagerAdapter.fragments.add(new FeaturedFragment());
        pagerAdapter.titles.add(getString(R.string.ring2));
        pagerAdapter.fragments.add(new FavoritesFragment());
        pagerAdapter.titles.add(getString(R.string.ring3));
        viewPager.setAdapter(pagerAdapter);


        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per page; requireNonNull throws if fewer than three
        // tabs exist.
        Objects.requireNonNull(tabLayout.getTabAt(0)).setText(R.string.ring1);
        Objects.requireNonNull(tabLayout.getTabAt(1)).setText(R.string.ring2);
        Objects.requireNonNull(tabLayout.getTabAt(2)).setText(R.string.ring3);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Child 0 of the TabLayout is its internal strip holding one view per tab; each gets
            // 25-pixel side margins, in raw pixels rather than dp.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(25, 0, 25, 0);
            tab.requestLayout();
        }
        NoOpTabListener tabListener = new NoOpTabListener(TabFragment.this);
        tabLayout.addOnTabSelectedListener(tabListener);
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();

        return view;
    }
}
