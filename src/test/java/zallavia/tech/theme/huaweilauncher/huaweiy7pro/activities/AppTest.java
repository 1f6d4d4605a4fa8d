/*
 * Robolectric tests that drive the app's screens in turn: the launcher splash, the start menu, the
 * wallpaper grid and its detail screen, the theme preview pager, the offline toast, the promo
 * request and the exit notification. Before each test, a Picasso instance replaces the shared
 * singleton. Its downloader always fails and its transformer logs each URI into requested, so
 * tests can check which wallpapers were asked for. The promo tests either start a local
 * StudioServer or rely on there being none, and awaitPromo pumps the main looper until that
 * request settles.
 */
package zallavia.tech.theme.huaweilauncher.huaweiy7pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StudioServer;
import zallavia.tech.theme.huaweilauncher.huaweiy7pro.R;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the transformer in offlinePicasso; JUnit makes a new test instance per test
     * method, so it starts empty in each.
     */
    final List<String> requested = new ArrayList<>();

    /** Picasso records what it is asked to load and reaches no outside host. */
    @Before
    public void offlinePicasso() throws Exception {
        Picasso picasso = new Picasso.Builder(app)
                .downloader(new Downloader() {
                    @Override
                    public Response load(Uri uri, int networkPolicy) throws IOException {
                        // Every load fails, yet the URI is still recorded, because Picasso runs
                        // the request transformer when the request is created, before any
                        // download.
                        throw new IOException("no outside network in tests");
                    }

                    @Override
                    public void shutdown() {
                    }
                })
                .requestTransformer(new Picasso.RequestTransformer() {
                    @Override
                    public Request transformRequest(Request request) {
                        requested.add(request.uri.toString());
                        return request;
                    }
                })
                .build();
        // Picasso.with returns this static field once it is set, so writing it makes the app code
        // use this instance; setSingletonInstance would throw if a singleton already existed.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);
    }

    @Test
    public void launcherAnimatesThenOpensStartScreenAndFinishes() throws Exception {
        // Resolves the manifest's launcher entry, proving Splash_Activity is what the home screen
        // starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash_Activity.class.getName(), launch.getComponent().getClassName());
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class, launch).create().get();
        // create() alone must already have set the layout animating while no activity has been
        // started yet.
        assertNotNull(splash.findViewById(R.id.layout).getAnimation());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Joining the activity's worker thread waits for whatever it does before starting
        // Start_Screen, which the next assertions then see.
        splash.thread.join();
        assertEquals(Start_Screen.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Destroyed right after create: once its thread ends, no activity may have been started,
        // so leaving the splash early cancels the hand-off.
        Splash_Activity left = Robolectric.buildActivity(Splash_Activity.class).create().destroy().get();
        left.thread.join();
        assertNull(shadowOf(left).peekNextStartedActivity());
    }

    @Test
    public void startScreenOpensWallpapersAndThemePreview() {
        // setup() runs create, start, postCreate, resume and visible, so the buttons are live and
        // clickable.
        Start_Screen start = Robolectric.buildActivity(Start_Screen.class).setup().get();
        start.findViewById(R.id.wallpapers).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so the next assertion sees only
        // the preview click.
        start.findViewById(R.id.preview).performClick();
        assertEquals(Privew_Theme.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridShowsTwentyWallpapersInTwoColumnsAndRowOpensDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(20, grid.getAdapter().getItemCount());
        // Twenty distinct URLs, so a URL identifies exactly one row.
        assertEquals(20, new HashSet<>(MainActivity.URLs).size());
        // The Ads class adds one child view to the banner slot.
        assertEquals(1, ((RelativeLayout) main.findViewById(R.id.adView)).getChildCount());

        // The second laid-out child; getChildAdapterPosition maps it back to its adapter position,
        // which need not equal the child index.
        View row = grid.getChildAt(1);
        String url = MainActivity.URLs.get(grid.getChildAdapterPosition(row));
        // Binding the row must have handed its URL to Picasso, even though the download then
        // fails.
        assertTrue(requested.contains(url));
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsImage.class.getName(), detail.getComponent().getClassName());
        assertEquals(url, detail.getStringExtra("url"));

        // Drops the grid's loads so that only the detail screen's requests remain; it must make
        // exactly one, for the same URL.
        requested.clear();
        Robolectric.buildActivity(DetailsImage.class, detail).setup();
        assertEquals(Collections.singletonList(url), requested);
    }

    @Test
    public void themePreviewPagesThroughThePreviews() {
        Privew_Theme preview = Robolectric.buildActivity(Privew_Theme.class).setup().get();
        ViewPager pager = preview.findViewById(R.id.image);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        assertEquals(1, ((RelativeLayout) preview.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void offlineBannerShowsUntilStopped() {
        // With no active network, setup must show the offline banner text as a Toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        controller.pause().stop();
        // Clears the toast from setup so that shownToastCount counts only what follows.
        ShadowToast.reset();
        // Thirty seconds is six of the monitor's 5-second polls; no new toast means stopping the
        // activity cancelled the polling.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void promoFromStudioServerTitlesTheNotification() throws Exception {
        HttpServer server = StudioServer.start(Paths.get("stubs/server/apps.txt"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            awaitPromo(main);
            // The server answers with the first app in apps.txt that is not the asking package,
            // which ends up in appLink.
            assertEquals("zallavia.tech.theme.sample.wallpapers", main.appLink);
            assertTrue(main.notification);
            // Back posts the exit notification; with a promo loaded, its title changes from the
            // plain one.
            main.onBackPressed();
            assertNotification("Get More Apps...");
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withoutServerPromoStaysOffAndNotificationIsPlain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitPromo(main);
        // The connection fails, the listener's onError runs on the main looper, and the app logs
        // under tag "error".
        assertFalse(ShadowLog.getLogsForTag("error").isEmpty());
        assertNull(main.appLink);
        assertFalse(main.notification);
        main.onBackPressed();
        assertNotification("Get More!");
        // Without a promo, Back also finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void moreAppsOpensTheStorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.moreApps).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(main.getString(R.string.playStoreLink), store.getDataString());
    }

    /** Runs the main looper until the promo request has answered or failed. */
    private static void awaitPromo(MainActivity main) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds, ending early once object is set or an
        // error is logged; the sleep gives the request thread time, and idle() runs the callback
        // it posted to the main looper.
        for (int i = 0; i < 200 && main.object == null && ShadowLog.getLogsForTag("error").isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void assertNotification(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null if nothing was posted with id 101, and the next line would then throw
        // NullPointerException.
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("my_channel_01", notification.getChannelId());
        // The channel itself must have been created, not only named on the notification.
        assertNotNull(manager.getNotificationChannel("my_channel_01"));
        // Tapping the notification must open the same store link as the More Apps button.
        assertEquals(app.getString(R.string.playStoreLink), shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }
}
