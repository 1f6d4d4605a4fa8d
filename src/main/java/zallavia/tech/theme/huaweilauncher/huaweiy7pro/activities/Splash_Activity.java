/*
 * Splash screen that plays the translate animation on its main layout and starts a background
 * thread. After about six seconds the thread opens Start_Screen and finishes this activity.
 * onDestroy interrupts that thread, so leaving the splash early does not start the next screen.
 */
package zallavia.tech.theme.huaweilauncher.huaweiy7pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zallavia.tech.theme.huaweilauncher.huaweiy7pro.R;

public class Splash_Activity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can interrupt the same thread that StartScreen started.
     */
    Thread thread;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);
        StartScreen();
    }

    public void StartScreen() {
        try {
            Animation mainanim = AnimationUtils.loadAnimation(this,R.anim.translate);
            // Resetting and clearing first makes the animation start from its beginning each time.
            mainanim.reset();
            LinearLayout mainLayout = findViewById(R.id.layout);
            mainLayout.clearAnimation();
            mainLayout.startAnimation(mainanim);

            thread = new Thread()
            {
                @Override
                public void run () {
                    // 60 sleeps of 100 ms give about 6 seconds. An interrupt from onDestroy ends
                    // the wait without opening the next screen.
                    for(int i=0;i<6000;i+=100) {
                        try {
                            sleep (100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // startActivity and finish are called from the background thread once the full
                    // wait has passed without an interrupt.
                    Intent intent = new Intent(Splash_Activity.this, Start_Screen.class);
                    startActivity(intent);
                    finish();
                }
            };

            thread.start();
        } catch (Exception e) {
            Toast.makeText(
                    this,
                    e.getMessage(),
                    Toast.LENGTH_SHORT
            ).show();
        } // end try-catch
    }

    @Override
    protected void onDestroy() {
        // Interrupting a thread that has already finished its loop has no effect.
        thread.interrupt();
        super.onDestroy();
    }
}
