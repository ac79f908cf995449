package app.ringtone.list;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SubCategoryListActivity;

public class AdDismissListener extends FullScreenContentCallback {
    public final AdCallbackOwner owner;

    public AdDismissListener(AdCallbackOwner owner) {
        this.owner = owner;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        AdConfig.adShowing = false;
        int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        owner.parent.host.preferences.putInt("mytime", time);
        owner.parent.host.startActivity(new Intent(owner.parent.host.activity, SubCategoryListActivity.class));
        owner.parent.host.adapter.a.b();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
