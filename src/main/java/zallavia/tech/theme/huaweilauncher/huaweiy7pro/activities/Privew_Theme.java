/*
 * Screen that shows a banner from a new Ads object in the adView container and a ViewPager of
 * theme preview images supplied by ImageAdapter. The Ads object is kept in a static field that is
 * replaced each time the screen is created.
 */
package zallavia.tech.theme.huaweilauncher.huaweiy7pro.activities;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import zallavia.tech.theme.huaweilauncher.huaweiy7pro.R;
import zallavia.tech.theme.huaweilauncher.huaweiy7pro.other.ImageAdapter;

public class Privew_Theme extends AppCompatActivity {

    public static Ads ads;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privew__theme);
        ads = new Ads(this,false,true);
        RelativeLayout adView = findViewById(R.id.adView);
        ads.loadBanner(adView);
        ViewPager viewPager = findViewById(R.id.image);
        viewPager.setAdapter(new ImageAdapter(this));
    }
}
