package selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import b.b.c.j;
import b.m.b.a_2;
import b.m.b.b0;

import app.ringtone.common.AdConfig;
import app.ringtone.list.TabFragment;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

/**
 * Hosts TabFragment for online ringtones.
 */
public class OnlineRingtoneActivity extends j {
    public ImageView backButton;

    /**
     * Does not call super. The shared AdConfig.cachedRingtones is emptied on leaving.
     */
    @Override
    public void onBackPressed() {
        h.b();
        AdConfig.cachedRingtones.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_ringtone);
        TabFragment tabFragment = new TabFragment();
        b0 fragmentManager = n();
        a_2 fragmentTransaction = new a_2(fragmentManager);
        fragmentTransaction.g(R.id.online_rintone_layout, tabFragment);
        fragmentTransaction.c();
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the system back key, so the cache is cleared either way.
                onBackPressed();
            }
        });
    }

}
