/*
 * Tab selection listener whose three callbacks are empty; page switching comes from
 * setupWithViewPager in TabFragment, not from here. The host argument is not stored.
 */
package app.ringtone.list;

import com.google.android.material.tabs.TabLayout;

public class NoOpTabListener implements TabLayout.OnTabSelectedListener {
    public NoOpTabListener(TabFragment host) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
