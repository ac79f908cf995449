package app.ringtone.list;

import com.google.android.material.tabs.TabLayout;

public class NoOpTabListener implements TabLayout.d_2 {
    public NoOpTabListener(TabFragment host) {
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public void a(TabLayout.g_2 tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public void b(TabLayout.g_2 tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public void c(TabLayout.g_2 tab) {
    }
}
