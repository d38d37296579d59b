/*
 * Robolectric tests of BannerAdView and the AdManager behind it, run against a local HTTP server
 * that serves the files under stubs/data and logs each request path. setUp points the app's host
 * meta-data at that server and grants location permissions; await then idles the main looper while
 * background threads talk to the server. Each test builds a banner in a fresh activity, waits for
 * the listener's show or hide event, and then checks the views, the request log, the display
 * thread and location updates. stop pauses the manager and waits for the display thread and
 * location updates to end, so no thread outlives its test.
 */
package cn.ralvotor.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adserver.RalvotorHandler;
import adserver.StubAdServer;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;
import cn.ralvotor.ad.api.AdApi;
import cn.ralvotor.ad.cache.AdDisplayThread;
import cn.ralvotor.ad.cache.AdManager;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The banner of cn.ralvotor against the stand-in server: load, display, rotation, pause, tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the missing image as Android does (null)
public class BannerAdViewTest {
    /**
     * Static so that AdAccountTest can share setUp, requests and the same server.
     */
    static StubAdServer server;
    Application app;
    ActivityController<Activity> controller;
    /**
     * The listener's calls in order, each "show" or "hide", appended by the listener that
     * newBanner sets.
     */
    final List<String> events = new ArrayList<>();

    /** Starts the stand-in; host meta-data and location permissions for the app. */
    static void setUp(Application app) throws Exception {
        // A new server for each test; each test's stop shuts it down.
        server = StubAdServer.start(new File("stubs/data"));
        // The request log is static and outlives a server, so it is emptied here and counts start
        // from zero.
        RalvotorHandler.requests.clear();
        Bundle meta = new Bundle();
        meta.putString("RALVOTOR_HOST", server.base("ralvotor"));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Idles the main looper until done, for at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit; idling runs posted main-thread work and its
        // delays, while the sleep gives real background threads time. The assert after the loop
        // fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    static long requests(String prefix) {
        // Counted under the list's own lock, so the stream does not read the log while another
        // thread adds to it.
        synchronized (RalvotorHandler.requests) {
            return RalvotorHandler.requests.stream().filter(r -> r.startsWith(prefix)).count();
        }
    }

    /**
     * The display thread is found by its name among all threads, since the test holds no reference
     * to it.
     */
    static boolean showThreadAlive() {
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals("ShowAdThread") && t.isAlive());
    }

    /**
     * interval is a private static field of AdDisplayThread, set through reflection with null as
     * the target because it is static; stop puts it back to 30000.
     */
    static void setInterval(long millis) throws Exception {
        Field field = AdDisplayThread.class.getDeclaredField("interval");
        field.setAccessible(true);
        field.set(null, millis);
    }

    /**
     * The url argument of the first action of the current ad's click item.
     */
    static String clickUrl() {
        return (String) AdManager.adData.getItem("click").getActions()[0].getArgs().get("url");
    }

    /**
     * Depth-first walk of the view tree, a parent before its children, so index 0 is the first
     * match in layout order.
     */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setUp(app);
        // The banner needs an activity window, and focus changes sent through this controller
        // later pause and resume it.
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() throws Exception {
        // Waiting for location updates and the display thread to end keeps one test's threads from
        // running into the next.
        AdManager.getInstance().pause();
        await(() -> !AdManager.locationActive && !showThreadAlive());
        AdApi.getInstance(app).sendDid("");
        setInterval(30000L);
        server.stop();
    }

    BannerAdView newBanner() {
        BannerAdView banner = new BannerAdView(controller.get());
        banner.setListener(new AdViewListener() {
            public void onShow(BannerAdView view) { events.add("show"); }
            public void onHide(BannerAdView view) { events.add("hide"); }
        });
        controller.get().setContentView(banner);
        // A new banner starts GONE and stays so until an ad is shown.
        assertEquals(View.GONE, banner.getVisibility());
        return banner;
    }

    BannerAdView shown() throws Exception {
        BannerAdView banner = newBanner();
        await(() -> events.contains("show"));
        return banner;
    }

    @Test
    public void loadsUnitOneAfterLoginAndTurnsVisible() throws Exception {
        BannerAdView banner = shown();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("show", events.get(0));
        assertEquals("example.com/coffee", clickUrl());
        assertEquals(1, requests("/ralvotor/login?"));
        // The ad request carries the uid u1001 taken from the login answer.
        assertEquals(1, requests("/ralvotor/ads?unit=1&uid=u1001"));
        assertTrue(AdManager.locationActive);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void displaysLayersAndMovesToNextAdInTurn() throws Exception {
        // A 2 s interval lets the rotation reach the second and third ads within await's 10 s
        // limit.
        setInterval(2000L);
        BannerAdView banner = shown();
        assertEquals(1, banner.getChildCount());
        List<TextView> texts = find(banner, TextView.class, new ArrayList<>());
        assertEquals("Fresh coffee daily", texts.get(0).getText().toString());
        assertEquals(16f, texts.get(0).getTextSize(), 0.01f);
        assertEquals(Typeface.BOLD, texts.get(0).getTypeface().getStyle());
        List<ImageView> images = find(banner, ImageView.class, new ArrayList<>());
        assertEquals(1, images.size());
        assertNotNull(images.get(0).getDrawable());
        AbsoluteLayout.LayoutParams text = (AbsoluteLayout.LayoutParams) ((View) texts.get(0).getParent()).getLayoutParams();
        AbsoluteLayout.LayoutParams image = (AbsoluteLayout.LayoutParams) images.get(0).getLayoutParams();
        // Positions as x, y, width and height in an AbsoluteLayout: the 50 by 50 image sits at the
        // left and the text starts to its right at x 50.
        assertArrayEquals(new int[] {50, 0, 270, 50}, new int[] {text.x, text.y, text.width, text.height});
        assertArrayEquals(new int[] {0, 0, 50, 50}, new int[] {image.x, image.y, image.width, image.height});
        assertTrue(new File(app.getCacheDir(), "ad1.png").isFile());
        assertEquals(1, requests("/ralvotor/img/ad1.png"));
        // The image is fetched once even after a second ad load, because it is read from the cache
        // file ad1.png.
        AdApi.getInstance(app).requestAds("1"); // a second load reads the image from the cache
        assertEquals(1, requests("/ralvotor/img/ad1.png"));

        // The rotation replaces the banner's child instead of adding one, so the count must be
        // back to 1.
        await(() -> find(banner, TextView.class, new ArrayList<>()).get(0).getText().toString().equals("Text us for a deal")
                && banner.getChildCount() == 1);
        assertEquals(Typeface.ITALIC, find(banner, TextView.class, new ArrayList<>()).get(0).getTypeface().getStyle());
        assertEquals("sms", AdManager.adData.getItem("click").getActions()[0].getType());
        // the third ad's image is missing (404): its text shows without it
        await(() -> find(banner, TextView.class, new ArrayList<>()).get(0).getText().toString().equals("Read the menu")
                && banner.getChildCount() == 1);
        // With the image missing, no ImageView is added at all.
        assertTrue(find(banner, ImageView.class, new ArrayList<>()).isEmpty());
        assertTrue(clickUrl().endsWith("/menu"));
    }

    @Test
    public void focusLossOrHidingStopsDisplayAndLogsOut() throws Exception {
        BannerAdView banner = shown();
        assertTrue(showThreadAlive());
        // Losing window focus stops the display thread and location updates and sends exactly one
        // logout.
        controller.windowFocusChanged(false);
        await(() -> !showThreadAlive() && !AdManager.locationActive);
        assertEquals(1, requests("/ralvotor/logout?uid=u1001"));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        controller.windowFocusChanged(true);
        // Regaining focus brings a second show event, and the ad shown then is the second one.
        await(() -> showThreadAlive() && events.size() == 2);
        assertEquals("Text us for a deal", find(banner, TextView.class, new ArrayList<>()).get(0).getText().toString());
        // Hiding the banner also stops the display thread; making it visible again starts one with
        // a third show event.
        banner.setVisibility(View.INVISIBLE);
        await(() -> !showThreadAlive());
        banner.setVisibility(View.VISIBLE);
        await(() -> showThreadAlive() && events.size() == 3);
    }

    @Test
    public void refusedLoginOrNoAdsKeepItGone() throws Exception {
        // With login refused, the banner reports hide, stays GONE and never asks for ads.
        AdApi.getInstance(app).sendDid("refused");
        BannerAdView banner = newBanner();
        await(() -> events.size() == 1);
        assertEquals("hide", events.get(0));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, requests("/ralvotor/ads?"));
        AdApi.getInstance(app).sendDid("");
        // Unit 2 has no ads: the banner sends a second hide, stays GONE and starts no display
        // thread.
        AdManager.getInstance().setAdUnitId("2");
        AdManager.getInstance().startSession();
        await(() -> events.size() == 2);
        assertEquals("hide", events.get(1));
        assertEquals(1, requests("/ralvotor/ads?unit=2"));
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(showThreadAlive());
    }

    @Test
    public void tapRunsTheClickActionsOfTheAdOnScreen() throws Exception {
        BannerAdView banner = shown();
        assertTrue(banner.performClick());
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com/coffee", intent.getDataString());
    }
}
