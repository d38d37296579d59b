/*
 * Drives AdView through the base class: show builds a view from a pid that points at the local
 * server, attaches it to a new activity and idles until the listener adds a status to events. Each
 * test then checks those statuses and the views on screen. The server hands out the files of an ad
 * space's folder in turn, sorted by name, so repeated requests for "demo" get different ads. The
 * tests cover rotation, pid parsing, manifest meta-data, failed requests, pausing rotation and the
 * on-disk ad store.
 */
package com.ralbenia.ad.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralbenia.a3.sdk.base.StatusCode;
import com.ralbenia.a3.sdk.widget.AdView;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdViewTest extends BannerTestBase {

	@Test
	public void showsImageThenGifThenTextAdEvery30Seconds() {
		// The first "demo" answer is an image ad: its first child is an image 320 wide, and the
		// child with id 5 also has a drawable.
		AdView view = show("demo");
		assertEquals(Arrays.asList(StatusCode.SUCCESS), events);
		assertEquals(View.VISIBLE, view.getVisibility());
		AdCreativeView ad = shown(view);
		assertEquals(320, ((ImageView) ad.getChildAt(0)).getDrawable().getIntrinsicWidth());
		assertNotNull(((ImageView) ad.findViewById(5)).getDrawable());

		// nextAd runs one looper task at a time, so the clock reading taken afterwards shows the
		// swap came no sooner than 29 s after the first ad.
		long shownAt = SystemClock.uptimeMillis();
		AdCreativeView gif = nextAd(view, ad);
		assertTrue(SystemClock.uptimeMillis() - shownAt >= 29000);
		// While the new ad comes in, the old one is still a child with an animation set, so there
		// are two children until the 2 s idle below.
		assertNotNull(ad.getAnimation());
		assertEquals(2, view.getChildCount());
		GifImageView frames = (GifImageView) gif.getChildAt(0);
		idle(2000);
		assertEquals(1, view.getChildCount());
		// Keeping the first decoded frame and idling 500 ms checks that the gif moves on to
		// another bitmap.
		Bitmap frame = ((BitmapDrawable) frames.getDrawable()).getBitmap();
		idle(500);
		assertNotSame(frame, ((BitmapDrawable) frames.getDrawable()).getBitmap());

		AdCreativeView text = nextAd(view, gif);
		idle(2000);
		assertEquals("Text ad title", ((TextView) text.findViewById(3)).getText().toString());
		assertNotNull(((ImageView) text.findViewById(2)).getDrawable());
		// The third child of a text ad is the switcher, and it shows the next entry of its lines
		// after 3 s.
		AdTextSwitcher lines = (AdTextSwitcher) text.getChildAt(2);
		assertEquals(lines.lines.get(0), ((TextView) lines.getCurrentView()).getText());
		idle(3000);
		assertEquals(lines.lines.get(1), ((TextView) lines.getCurrentView()).getText());
		// Each rotation makes a new request, and each one reports SUCCESS.
		assertEquals(Arrays.asList(StatusCode.SUCCESS, StatusCode.SUCCESS, StatusCode.SUCCESS), events);
	}

	@Test
	public void pidOfFourOrSixFieldsIsTaken() {
		Activity activity = activity();
		// Credentials are cleared first, so the check below shows where they come from: the first
		// two fields of the six-field pid, the server base and "ad_db", become the app key and
		// secret. The four-field pid "demo|chan|320x50|0" is accepted as it stands.
		AdManager.setAppCredentials(null, null);
		new AdView(activity, "demo|chan|320x50|0");
		new AdView(activity, pid("demo"));
		assertEquals(server.base("ralbenia"), AdManager.getAppKey());
		assertEquals("ad_db", AdManager.getAppSecret());
		// Blank pids and pids of three or five fields throw IllegalArgumentException.
		for (String bad : new String[] { "", " ", "demo|chan|320x50", "a|b|demo|chan|320x50" }) {
			try {
				new AdView(activity, bad);
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void inflatedViewReadsManifestMetaData() throws Exception {
		Activity activity = activity();
		Bundle meta = new Bundle();
		meta.putString("ALLYES_PID", "demo|chan|320x50|0");
		meta.putString("HttpHost", server.base("ralbenia"));
		meta.putString("AD_DB", "meta_db");
		// meta is the same bundle that is assigned to the package's application info, so removing
		// a key from it further down changes what a new view reads.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData = meta;
		// Resetting the private initialized flag and the credentials makes AdManager read the
		// meta-data again instead of keeping state from earlier tests.
		setStatic(AdManager.class, "initialized", false);
		AdManager.setAppCredentials(null, null);
		AdView view = attach(new AdView(activity, Robolectric.buildAttributeSet().build()));
		// The secret comes from AD_DB, and the SUCCESS shows the request reached the server named
		// by HttpHost.
		assertEquals("meta_db", AdManager.getAppSecret());
		assertEquals(Arrays.asList(StatusCode.SUCCESS), events);
		assertEquals(View.VISIBLE, view.getVisibility());

		// Without ALLYES_PID an inflated view has no pid, so the constructor throws.
		meta.remove("ALLYES_PID");
		setStatic(AdManager.class, "initialized", false);
		try {
			new AdView(activity, Robolectric.buildAttributeSet().build());
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void noFillOrNetworkErrorKeepsViewGone() throws Exception {
		// "none" has no ad files, so the server answers with its no-fill payload and the view
		// reports NO_FILL.
		AdView view = show("none");
		// newProcess clears the request config and the storage instance held in statics, so the
		// next view does not start with what the previous one left behind.
		newProcess();
		AdView missingImage = show("broken");
		// With the server stopped, the third request fails and reports NETWORK_ERROR; "broken" is
		// expected to report the same status.
		server.stop();
		newProcess();
		AdView serverDown = show("demo");
		assertEquals(Arrays.asList(StatusCode.NO_FILL, StatusCode.NETWORK_ERROR, StatusCode.NETWORK_ERROR), events);
		// A failed request leaves every view GONE and with no ad child.
		for (AdView v : new AdView[] { view, missingImage, serverDown }) {
			assertEquals(View.GONE, v.getVisibility());
			assertEquals(0, v.getChildCount());
		}
	}

	@Test
	public void rotationStopsOnFocusLossDetachOrHiding() {
		AdView view = show("demo");
		AdCreativeView ad = shown(view);
		// Losing window focus pauses rotation, so the same ad stays on top for 31 s; regaining
		// focus brings a new ad within 30 s.
		view.dispatchWindowFocusChanged(false);
		idle(31000);
		assertSame(ad, shown(view));
		view.dispatchWindowFocusChanged(true);
		idle(30000);
		// The ad on the left is read before the assignment on the right runs, so this compares the
		// old ad with the new one and keeps the new one for the next check.
		assertNotSame(ad, ad = shown(view));

		// Hiding the view pauses rotation in the same way, and making it visible again resumes it.
		view.setVisibility(View.GONE);
		idle(31000);
		assertSame(ad, shown(view));
		view.setVisibility(View.VISIBLE);
		idle(30000);
		assertNotSame(ad, ad = shown(view));

		((android.view.ViewGroup) view.getParent()).removeView(view);
		idle(31000);
		assertSame(ad, shown(view));
	}

	@Test
	public void storedAdComesFirstAndImagesAreReused() throws Exception {
		Activity first = activity();
		File cache = first.getCacheDir();
		// Ten one-byte files, old0 to old9, get modification times 1,000,000 ms apart, with old0
		// the oldest.
		for (int i = 0; i < 10; i++) {
			File old = new File(cache, "old" + i);
			Files.write(old.toPath(), new byte[] { 1 });
			old.setLastModified(1000000L * (i + 1));
		}
		attach(new AdView(first, pid("demo")));
		// Loading the first ad prunes the cache by age: old2 is gone while old3 stays. A further
		// ad has also been stored for later.
		assertFalse(new File(cache, "old2").exists());
		assertTrue(new File(cache, "old3").exists());
		assertNotNull(AdStorage.getInstance(first).getCachedAd());

		// With the server down, a new "demo" view shows the stored ad, which is a gif, and still
		// reports SUCCESS; the store is empty afterwards.
		server.stop();
		AdView stored = show("demo");
		assertTrue(shown(stored).getChildAt(0) instanceof GifImageView);
		assertNull(AdStorage.getInstance(first).getCachedAd());

		// The restarted server counts turns from zero, so this view gets the first "demo" ad
		// again. Its image is 38 wide, the size of the icon copied into the cache as 1_banner.png,
		// not the 320-wide banner, so the cached file is used instead of a download.
		Files.copy(new File("stubs/data/ralbenia/img/icon.png").toPath(), new File(cache, "1_banner.png").toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		server = adserver.StubAdServer.start(new File("stubs/data"));
		AdView again = show("demo");
		assertEquals(38, ((ImageView) shown(again).getChildAt(0)).getDrawable().getIntrinsicWidth());
		assertEquals(Arrays.asList(StatusCode.SUCCESS, StatusCode.SUCCESS, StatusCode.SUCCESS), events);
	}
}
