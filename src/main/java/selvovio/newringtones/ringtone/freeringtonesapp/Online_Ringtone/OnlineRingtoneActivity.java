/*
 * Hosts the online ringtone tabs. onCreate places a new TabFragment in the page's container. Both
 * the system back key and the on-screen back arrow go through onBackPressed, so leaving the screen
 * either way also empties AdConfig.items.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ringtone.common.AdConfig;
import app.ringtone.list.TabFragment;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class OnlineRingtoneActivity extends AppCompatActivity {
    public ImageView backButton;

    /**
     * The shared category cache AdConfig.items is emptied on leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdConfig.items.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_ringtone);
        TabFragment tabFragment = new TabFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.online_rintone_layout, tabFragment);
        // commit() only schedules the swap, so the fragment is attached after onCreate returns
        // rather than immediately.
        fragmentTransaction.commit();
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed rather than finish(), so the shared list is also
                // cleared when this arrow is used.
                onBackPressed();
            }
        });
    }

}
