/*
 * Shows a two-column staggered grid of wallpaper images, loaded from a fixed list of remote URLs,
 * and opens DetailsImage with the tapped URL. onCreate fills the static URLs list, shuffles it,
 * and only then attaches the adapter, so the grid and the tap handler both read the same shuffled
 * order by position. In parallel it sets up the Ads object and posts this package name to the
 * server. A parsed reply sets the notification flag, which decides which of two notifications
 * sendNotification posts on back press. Connectivity is monitored only between onStart and onStop.
 */
package zallavia.tech.theme.huaweilauncher.huaweiy7pro.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.widget.ANImageView;
import com.keiferstone.nonet.NoNet;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import zallavia.tech.theme.huaweilauncher.huaweiy7pro.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Used both to create the channel and on the builder, so on Android O and later the
     * notification is posted to the channel created just before it.
     */
    String CHANNEL_ID = "my_channel_01";
    CharSequence name;
    /**
     * Read only when the NotificationChannel is built on API 26 and later.
     */
    int importance = NotificationManager.IMPORTANCE_HIGH;
    /**
     * Filled from banner.package in the server reply.
     */
    String appLink;
    JSONObject object;
    /**
     * Stays false until requestAd gets a reply that has both banner and package, and chooses the
     * notification text in sendNotification.
     */
    boolean notification;
    public static Ads ads;
    RecyclerView recyclerView;
    /**
     * Static and rebuilt on every onCreate; the adapter and the click handler index into it by
     * adapter position.
     */
    public static ArrayList<String> URLs;
    ImageViewAdapter imageViewAdapter;
    /**
     * Position of the last tapped grid item, resolved at click time.
     */
    int pos;
    ANImageView fgImage;
    LinearLayout errorLayout;
    TextView retry;
    private ProgressBar mImagesProgress;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ads = new Ads(this,false,true);
        RelativeLayout adView = findViewById(R.id.adView);
        ads.loadBanner(adView);
        ads.showInterstitial();
        // The request is asynchronous, so notification may still be false if the user presses back
        // before the reply arrives.
        requestAd();
        URLs = new ArrayList<>();
        URLs.clear();
        // The list is filled synchronously here, so it already holds its 20 entries before the
        // shuffle and the size log.
        fetchData();
        // Shuffling before the adapter is attached gives a new order on each creation while
        // keeping bind and click positions consistent.
        Collections.shuffle(URLs);
        Log.e("URLs size", String.valueOf(URLs.size()));

        recyclerView = findViewById(R.id.recyclerView);

        imageViewAdapter = new ImageViewAdapter(this);
        // Two columns that scroll vertically; item heights follow the loaded images.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(imageViewAdapter);
        findViewById(R.id.moreApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreAppsFromStore();
            }
        });

    }

    /**
     * Posts this package name to baseURL + "getapp" and stores the JSON reply; only the success
     * path changes any state.
     */
    private void requestAd() {
        AndroidNetworking.post(getString(R.string.baseURL) + "getapp")
                .addBodyParameter("package", "zallavia.tech.theme.huaweilauncher.huaweiy7pro")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        object = response;
                        try {
                            // Expects {"banner": {"package": ...}}; if either key is missing,
                            // getJSONObject or getString throws and the catch leaves notification
                            // false.
                            JSONObject banners = object.getJSONObject("banner");
                            Log.e("JSON", banners.toString());
                            appLink = banners.getString("package");
                            Log.e("appLink", appLink);
                            // Set only after both keys were read without an exception.
                            notification = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("JSON Exception", e.toString());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network or parse failure is only logged, so sendNotification falls
                        // back to its else branch.
                        Log.e("error", anError.toString());

                    }
                });
    }

    /**
     * Hands the playStoreLink string to whatever app handles ACTION_VIEW for that URI.
     */
    private void moreAppsFromStore() {

        String url = getString(R.string.playStoreLink);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    /**
     * Appends rather than replaces: 10 + 4 + 6 = 20 URLs per call, so a second call would
     * duplicate every entry.
     */
    public void fetchData() {

        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/01/Honor-9N-Wall-DroidViews-03.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/01/Honor-9N-Wall-DroidViews-06.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/01/Honor-9N-Wall-DroidViews-09.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/01/Honor-9N-Wall-DroidViews-01.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/01/Honor-9N-Wall-DroidViews-02.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/01/Honor-9N-Wall-DroidViews-10.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/01/Honor-9N-Wall-DroidViews-07.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/01/Honor-9N-Wall-DroidViews-05.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/01/Honor-9N-Wall-DroidViews-08.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2019/01/Honor-9N-Wall-DroidViews-04.jpg");

        URLs.add("https://www.droidviews.com/wp-content/uploads/2018/08/Honor-Note-9-Lite-Wall-DroidViews-01.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2018/08/Honor-Note-9-Lite-Wall-DroidViews-02.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2018/08/Honor-Note-9-Lite-Wall-DroidViews-03.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2018/08/Honor-Note-9-Lite-Wall-DroidViews-04.jpg");

        URLs.add("https://www.droidviews.com/wp-content/uploads/2017/06/honor_9_flow_wall_droidviews.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2017/06/honor_9_momento_wall_droidviews.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2017/06/honor_9_rhapsody_wall_droidviews.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2017/06/honor_9_serenade_wall_droidviews.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2017/06/honor_9_symphony_wall_droidviews.jpg");
        URLs.add("https://www.droidviews.com/wp-content/uploads/2017/06/honor_9_waltz_wall_droidviews.jpg");

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed so the notification goes out as the activity closes.
        sendNotification();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows a "No Internet Connection" banner while polling is active; started here and
        // stopped in onStop so monitoring matches the visible lifetime.
        NoNet.monitor(this)
                .banner("No Internet Connection")
                .poll()
                .start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NoNet.stopMonitoring();
    }


    /**
     * Both branches use the same Play Store intent, channel and notification id 101 and differ
     * only in title and text. For example, after a successful requestAd the title is "Get More
     * Apps...", otherwise it is "Get More!".
     */
    public void sendNotification() {
        PendingIntent pendingIntent = null;
        if (notification) {
            Intent messageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            // Request code 0 and flags 0; tapping the notification opens the developer page URI.
            pendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);
            name = getString(R.string.channel_name);
            NotificationChannel notificationChannel = null;
            // NotificationChannel exists only from API 26, so below that it stays null and is
            // never passed on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            }
            // This local shadows the boolean field; the field is read only in the if test above.
            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Get More Apps...")
                    .setContentText("Try More New Launcher from our studio")
                    .setContentIntent(pendingIntent)
                    .setChannelId(CHANNEL_ID)
                    .build();

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            // A fixed id of 101 means repeated back presses replace the shown notification instead
            // of stacking new ones.
            mNotificationManager.notify(101, notification);
        }else {

            String link = "https://play.google.com/store/apps/developer?id=Sample+Studio";
            Intent messageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            pendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);
            name = getString(R.string.channel_name);
            NotificationChannel notificationChannel = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            }
            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Get More!")
                    .setContentText("Try More Exciting Apps")
                    .setContentIntent(pendingIntent)
                    .setChannelId(CHANNEL_ID)
                    .build();

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            mNotificationManager.notify(101, notification);
        }
    }


    /**
     * Inner class, so it reads the activity's URLs list, recyclerView and pos directly; item count
     * and bound URL both come from URLs.
     */
    public class ImageViewAdapter extends RecyclerView.Adapter<GridHolder> {

        View rootView;
        Context context;

        public ImageViewAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the view itself.
            View view = LayoutInflater.from(MainActivity.this)
                    .inflate(R.layout.item_image, parent, false);
            // The listener is attached once per created view. Holders are recycled, so the
            // position is looked up when the click happens rather than captured here.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    pos = recyclerView.getChildAdapterPosition(v);
                    Intent intent = new Intent(MainActivity.this, DetailsImage.class);
                    // DetailsImage receives the tapped image's URL under the "url" extra.
                    intent.putExtra("url", URLs.get(pos));
                    startActivity(intent);
                    Log.e("POsition", pos + "==" + bundle.toString());
                }
            });
            return new GridHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final GridHolder holder, int position) {
            holder.imageView.requestLayout();

            // Shows the loading drawable until the download ends and the error drawable on
            // failure.
            Picasso.with(context)
                    .load(URLs.get(position))
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.error)
                    .into(holder.imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // FIT_XY is applied only after a successful load, so the image fills
                            // the cell without keeping its aspect ratio.
                            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onError() {
                            // Sets the error drawable explicitly as well as through Picasso's
                            // error().
                            holder.imageView.setImageResource(R.drawable.error);
                        }
                    });
        }


        @Override
        public int getItemCount() {
            // Tracks URLs directly, so the grid shows 20 items after onCreate.
            return URLs.size();
        }
    }

    /**
     * Caches the ivImage view so binding does not search the item layout again.
     */
    public class GridHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public GridHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
        }
    }


}
