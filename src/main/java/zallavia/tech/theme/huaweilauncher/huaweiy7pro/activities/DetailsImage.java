/*
 * Shows one wallpaper: the URL comes from the "url" string extra of the starting intent, and
 * Picasso's shared instance loads it into the layout's image view asynchronously, after onCreate
 * has returned.
 */
package zallavia.tech.theme.huaweilauncher.huaweiy7pro.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import zallavia.tech.theme.huaweilauncher.huaweiy7pro.R;

public class DetailsImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_image);
        // Only valid after setContentView; before it findViewById would return null.
        ImageView imageView = findViewById(R.id.image);
        // The wallpaper the grid row showed, with the grid's placeholder and error images.
        Picasso.with(this)
                .load(getIntent().getStringExtra("url"))
                .placeholder(R.drawable.loading)
                .error(R.drawable.error)
                .into(imageView);
    }
}
