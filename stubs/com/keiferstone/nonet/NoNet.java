package com.keiferstone.nonet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the NoNet library, which no registry here serves: once started it checks the
 * active network, again every few seconds when polling, and shows the banner text as a Toast while
 * there is none. stopMonitoring() ends it.
 */
public class NoNet {

    private static final long POLL_MILLIS = 5000;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;
    private String banner;
    private boolean poll;

    private NoNet(Context context) {
        this.context = context;
    }

    public static NoNet monitor(Context context) {
        return new NoNet(context);
    }

    public NoNet banner(String banner) {
        this.banner = banner;
        return this;
    }

    public NoNet poll() {
        poll = true;
        return this;
    }

    public void start() {
        stopMonitoring();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager manager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = manager.getActiveNetworkInfo();
                if ((network == null || !network.isConnected()) && banner != null) {
                    Toast.makeText(context, banner, Toast.LENGTH_LONG).show();
                }
                if (poll) {
                    handler.postDelayed(this, POLL_MILLIS);
                }
            }
        });
    }

    public static void stopMonitoring() {
        handler.removeCallbacksAndMessages(null);
    }
}
