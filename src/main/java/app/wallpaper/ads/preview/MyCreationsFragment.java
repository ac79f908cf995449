package app.wallpaper.ads.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.wallpaper.adapters.TabsAdapter;

import com.google.android.material.tabs.TabLayout;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

/**
 * The wallpaper home: tabs over the categories grid, the grid of every wallpaper and the grid of
 * one category, at the indexes HD_PictureActivity.lastPosition gives them (0, 1, 2).
 */
public class MyCreationsFragment extends Fragment {
    /** The category the third tab shows. */
    public static final int POPULAR_CATEGORY = 2;

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager.setOffscreenPageLimit(2);

        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("categoryid", POPULAR_CATEGORY);
        wallpaperFragment.setArguments(arguments);
        TabsAdapter tabsAdapter = new TabsAdapter(getChildFragmentManager());
        tabsAdapter.fragments.add(new CategoryFragment());
        tabsAdapter.fragments.add(new AltWallpaperFragment());
        tabsAdapter.fragments.add(wallpaperFragment);
        viewPager.setAdapter(tabsAdapter);

        // TabsAdapter gives no page titles, so the tabs are named here.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Categories");
        tabLayout.getTabAt(1).setText("All");
        tabLayout.getTabAt(2).setText("Popular");
        return view;
    }
}
