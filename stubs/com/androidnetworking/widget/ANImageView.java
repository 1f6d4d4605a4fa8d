package com.androidnetworking.widget;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for Fast Android Networking's image view; the app only declares a field of it. */
public class ANImageView extends ImageView {

    /**
     * Lacks setImageUrl, which the library's ANImageView uses to load a URL.
     */
    public ANImageView(Context context) {
        super(context);
    }
}
