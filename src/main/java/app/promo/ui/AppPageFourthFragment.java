/*
 * Builds one promotional page from viewpager_top_view1, filling icon, title and description from
 * the fourth entry of the shared AdConfig.appList plus a fixed star rating. Its install button
 * opens that entry's appLink with ACTION_VIEW when AdConfig.isNetworkAvailable reports a
 * connection, and otherwise shows a toast. If the list is null or has fewer than four entries, the
 * layout keeps its defaults and gets no click handler.
 */
package app.promo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.R;

/**
 * Fourth pager page. It shows the promoted app at index 3 of AdConfig.appList.
 */
public class AppPageFourthFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        // attachToRoot is false because the pager attaches the returned view itself.
        view = inflater.inflate(R.layout.viewpager_top_view1, container, false);

        ImageView imgIcon;
        TextView txtTitle;
        TextView txtDesc;
        TextView txtStar;
        Button btInstall;
        imgIcon = (ImageView) view.findViewById(R.id.img_logo);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtStar = (TextView) view.findViewById(R.id.txt_star);
        btInstall = (Button) view.findViewById(R.id.txt_install);
        txtDesc = (TextView) view.findViewById(R.id.txt_description);

        if (AdConfig.appList != null) {
            // size() > 3 means at least four entries, so get(3) cannot fail; with three or fewer
            // the page stays empty.
            if (AdConfig.appList.size() > 3) {

                Glide.with(getActivity()).load(AdConfig.appList.get(3).nativeIcon).into(imgIcon);
                txtTitle.setText(AdConfig.appList.get(3).nativeTitle);
                txtDesc.setText(AdConfig.appList.get(3).nativeDesc);
                // The rating is fixed text, not taken from the app data.
                txtStar.setText("4.7");

                btInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AdConfig.isNetworkAvailable(getActivity())) {
                            try {
                                // The list is read again at click time, so the link comes from
                                // whatever entry is at index 3 then.
                                Uri marketUri = Uri.parse(AdConfig.appList.get(3).appLink);
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                // NEW_TASK lets the opened activity start in its own task.
                                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Any failure, such as no activity for the link, is swallowed and
                                // the tap does nothing.
                                startActivity(marketIntent);
                            } catch (Exception e) {
                            }
                        } else {
                            // Without a connection only this toast appears and no intent is sent.
                            Toast.makeText(getActivity(), "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        return view;
    }
}
