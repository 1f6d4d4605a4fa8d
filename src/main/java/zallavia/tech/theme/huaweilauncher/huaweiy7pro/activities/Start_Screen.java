/*
 * Menu reached from the splash screen: each of its two buttons starts another activity on top of
 * this one without finishing it, so Back comes back here. The wallpapers button opens
 * MainActivity's grid and the preview button opens Privew_Theme.
 */
package zallavia.tech.theme.huaweilauncher.huaweiy7pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import zallavia.tech.theme.huaweilauncher.huaweiy7pro.R;

public class Start_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start__screen);
        // Both ids must be in this layout, or setOnClickListener throws on null.
        Button wallpapers = findViewById(R.id.wallpapers);
        wallpapers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Screen.this, MainActivity.class));
            }
        });
        Button preview = findViewById(R.id.preview);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Screen.this, Privew_Theme.class));
            }
        });
    }
}
