/*
 * Star-rating dialog that routes users by score. Each star tap sets rateAllowed and redraws the
 * row so stars up to the tapped one are filled. Rate us reads that flag: with five stars it opens
 * the store listing, and with any lower score it opens FeedbackDialog. On both paths it writes
 * RateAllow = true into the "RatingApps" preferences and closes. No thanks closes the dialog and
 * broadcasts a "finish_activity" intent.
 */
package app.ringtone.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class RateDialog extends Dialog {
    public TextView descriptionText;
    /**
     * Set only by star taps: true after five stars, false after one to four. It starts false, so
     * Rate us with no star chosen leads to feedback.
     */
    public boolean rateAllowed = false;
    public ImageView noThanksButton;
    public ImageView rateUsButton;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;

    public RateDialog(Context context) {
        super(context, R.style.UserDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All lookups below depend on this layout being set first. A missing ID leaves its field
        // null, and the matching setOnClickListener throws.
        setContentView(R.layout.mixer_rate_dialog);
        descriptionText = findViewById(R.id.txtDescription);
        rateUsButton = findViewById(R.id.tv_rate_us);
        noThanksButton = findViewById(R.id.btnNoThanks);
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateDialog.this.dismiss();
                // Sent with only an action string, so any receiver registered for
                // "finish_activity" gets it.
                Intent intent = new Intent("finish_activity");
                RateDialog.this.getContext().sendBroadcast(intent);
            }
        });
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RateDialog.this.rateAllowed) {
                    // Same store route as OpenMarketListener: try the market URI first, and open
                    // the web listing if no app can handle it.
                    Uri parse = Uri.parse("market://details?id=" + RateDialog.this.getContext().getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        RateDialog.this.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        RateDialog.this.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + RateDialog.this.getContext().getPackageName())));
                    }
                    // The flag is stored in the "RatingApps" file, which is separate from the
                    // "var_" file that VariablePrefs uses.
                    SharedPreferences sharedPreferences = RateDialog.this.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("RateAllow", true);
                    edit.apply();
                    edit.commit();
                } else {
                    // Below five stars the same flag is written, so RateAllow records that the
                    // dialog was answered, not that a store rating took place.
                    RateDialog rateDialog = RateDialog.this;
                    SharedPreferences.Editor edit2 = rateDialog.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE).edit();
                    edit2.putBoolean("RateAllow", true);
                    edit2.apply();
                    edit2.commit();

                    // FeedbackDialog is created on the same context and shown before this dialog
                    // dismisses, so it takes this dialog's place.
                    new FeedbackDialog(RateDialog.this.getContext()).show();
                }
                // Dismiss runs on both paths, after the store activity or the feedback dialog has
                // been started.
                RateDialog.this.dismiss();
            }
        });
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each star handler sets the flag, the text and all five images, so taps in any
                // order leave a consistent row. For example, tapping 5 then 2 leaves stars 1–2
                // filled, stars 3–5 empty and rateAllowed false.
                RateDialog.this.rateAllowed = false;
                RateDialog.this.descriptionText.setText("Oh no! \n Please leave us some feedback.");
                RateDialog.this.star1.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star2.setImageResource(R.drawable.ic_star);
                RateDialog.this.star3.setImageResource(R.drawable.ic_star);
                RateDialog.this.star4.setImageResource(R.drawable.ic_star);
                RateDialog.this.star5.setImageResource(R.drawable.ic_star);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping star n gives stars 1 to n ic_rate_star and the rest ic_star.
                RateDialog.this.rateAllowed = false;
                RateDialog.this.descriptionText.setText("Oh no! \n Please leave us some feedback.");
                RateDialog.this.star1.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star2.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star3.setImageResource(R.drawable.ic_star);
                RateDialog.this.star4.setImageResource(R.drawable.ic_star);
                RateDialog.this.star5.setImageResource(R.drawable.ic_star);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateDialog.this.rateAllowed = false;
                RateDialog.this.descriptionText.setText("Oh no! \n Please leave us some feedback.");
                RateDialog.this.star1.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star2.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star3.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star4.setImageResource(R.drawable.ic_star);
                RateDialog.this.star5.setImageResource(R.drawable.ic_star);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Four stars share the positive wording of five stars but keep rateAllowed false,
                // so Rate us still leads to feedback.
                RateDialog.this.descriptionText.setText("We like you too! \n Thanks for your feedback.");
                RateDialog.this.rateAllowed = false;
                RateDialog.this.star1.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star2.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star3.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star4.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star5.setImageResource(R.drawable.ic_star);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only handler that enables the store route.
                RateDialog.this.rateAllowed = true;
                RateDialog.this.descriptionText.setText("We like you too! \n Thanks for your feedback.");
                RateDialog.this.star1.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star2.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star3.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star4.setImageResource(R.drawable.ic_rate_star);
                RateDialog.this.star5.setImageResource(R.drawable.ic_rate_star);
            }
        });
    }
}
