/*
 * Opens the link of the adapter's app at a fixed position with an ACTION_VIEW intent started from
 * the adapter's activity; if no activity can handle it, the tap does nothing.
 */
package app.promo.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AppItemClickListener implements View.OnClickListener {

    public final AppListAdapter adapter;
    /**
     * Captured at bind time and used to index adapter.apps only when clicked, so the list must
     * still hold that position then.
     */
    public final int position;

    public AppItemClickListener(final AppListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.apps.get(position).appLink));
            // ActivityNotFoundException is swallowed, so a link nothing can open is ignored.
            adapter.activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
