package com.ralbenia.ad.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.StubAdServer;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.ralbenia.a3.sdk.base.AdListener;
import com.ralbenia.a3.sdk.base.StatusCode;
import com.ralbenia.a3.sdk.widget.AdView;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Stand-in server, a listener that records what the SDK tells, and the steps the tests share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class BannerTestBase {
	StubAdServer server;
	/**
	 * Click URLs, "dismissed" and status codes, in the order the SDK reports them.
	 */
	final List<Object> events = new ArrayList<>();
	final AdListener listener = new AdListener() {
		public void onClick(String url) { events.add(url); }
		public void onDismissScreen() { events.add("dismissed"); }
		public void onReceiveAdStatus(AdView view, StatusCode code) { events.add(code); }
	};

	@Before
	public void startServer() throws Exception {
		server = StubAdServer.start(new File("stubs/data"));
		// ShowAdTask runs where it is started, so a looper idle sees its whole request through.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		newProcess();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The request config and the storage are made once a process; a test starts without them. */
	static void newProcess() throws Exception {
		// Both are static and made once a process; clearing them makes each test build them again
		// against its own server.
		setStatic(AdViewController.class, "sRequestConfig", null);
		setStatic(AdStorage.class, "instance", null);
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	String pid(String adSpace) {
		// Six fields: host|db|ad space|channel|size|0.
		return server.base("ralbenia") + "|ad_db|" + adSpace + "|chan|320x50|0";
	}

	static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Adds the view to its activity's layout and idles until the listener hears of the request. */
	AdView attach(AdView view) {
		// Waits for any new listener event, so the caller sees the first status of this view.
		int before = events.size();
		view.setAdListener(listener);
		((ViewGroup) ((Activity) view.getContext()).findViewById(android.R.id.content)).addView(view);
		waitFor(() -> events.size() > before);
		return view;
	}

	AdView show(String adSpace) {
		return attach(new AdView(activity(), pid(adSpace)));
	}

	static void waitFor(BooleanSupplier done) {
		// 200 rounds of 50 ms, up to 10 s of looper time and no real sleep, since AsyncTask runs
		// inline here.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			idle(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Runs one task at a time until the view shows another ad, before that ad's first frame. */
	static AdCreativeView nextAd(AdView view, AdCreativeView ad) {
		// Gives up after 10000 tasks and then returns the same ad, which the caller's assertions
		// catch.
		for (int i = 0; i < 10000 && shown(view) == ad; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		return shown(view);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The ad on top, the one shown last. */
	static AdCreativeView shown(AdView view) {
		// Gives null when the view has no children.
		return (AdCreativeView) view.getChildAt(view.getChildCount() - 1);
	}

	static void tap(View view) {
		// Both events at (5, 5) with times 0: a tap, no drag.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	static Bitmap art(String path) {
		return BitmapFactory.decodeStream(BannerTestBase.class.getResourceAsStream(path));
	}

	/** Whether an ImageView shows the classpath image of the browser at that name. */
	static boolean showsArt(View view, String name) {
		Bitmap bmp = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
		// Compares pixels, not objects, with the image at density -1.
		return bmp.sameAs(art(AdUtils.getImagePath(-1, name)));
	}
}
