package zallavia.tech.theme.huaweilauncher.huaweiy7pro.activities;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the studio's ad service, which is not rebuilt here: the banner slot gets a plain
 * labelled placeholder and no interstitial is shown.
 */
public class Ads {

    Context context;

    public Ads(Context context, boolean testMode, boolean enabled) {
        this.context = context;
    }

    public void loadBanner(RelativeLayout adView) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        adView.addView(placeholder);
    }

    public void showInterstitial() {
    }
}
