/*
 * Tests of taps on a shown ad in a banner set up by BannerTestBase, which supplies show, shown,
 * tap, idle, nextAd, server and events. A tap counts a click in AdStorage and opens the landing
 * page in a dialog, and stored clicks count per day.
 */
package com.ralbenia.ad.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.ralbenia.a3.sdk.base.StatusCode;
import com.ralbenia.a3.sdk.widget.AdView;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdClickTest extends BannerTestBase {

	@Test
	public void tapCountsClickAndOpensLandingPageUntilDone() {
		AdView view = show("demo");
		AdCreativeView ad = shown(view);
		idle(1000);
		// A down followed by a cancel is no tap, so the click count below stays at 1.
		ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
		tap(ad);
		String landing = server.base("ralbenia") + "/landing.html";
		assertEquals(1, AdStorage.getInstance(view.getContext()).getClickCount("demo", ad.getAdId()));
		// The events so far are the load status and then the landing url opened by the tap.
		assertEquals(Arrays.asList(StatusCode.SUCCESS, landing), events);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(landing, shadowOf((WebView) layout.getChildAt(2)).getLastLoadedUrl());
		((ViewGroup) layout.findViewById(2)).getChildAt(4).performClick();
		idle(600);
		assertEquals("dismissed", events.get(2));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void clicksCountPerDayAndNotWhileAnimatingOut() {
		AdView view = show("demo");
		AdCreativeView ad = shown(view);
		AdStorage storage = AdStorage.getInstance(view.getContext());
		idle(1000);
		tap(ad);
		// The back key dismisses the dialog too.
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(600);
		assertEquals("dismissed", events.get(2));
		tap(ad);
		assertEquals(2, storage.getClickCount("demo", ad.getAdId()));

		SQLiteDatabase db = view.getContext().openOrCreateDatabase("allyes_db.db", 0, null);
		ContentValues yesterday = new ContentValues();
		// Moving every stored click to an older date leaves none for today, so the next tap makes
		// the count 1 again.
		yesterday.put("date", "2000-01-01");
		db.update("ad_click", yesterday, null, null);
		tap(ad);
		assertEquals(1, storage.getClickCount("demo", ad.getAdId()));

		// nextAd leaves the old ad animating out beside the new one, which makes two children; a
		// tap on the old ad adds no click and no event.
		nextAd(view, ad);
		assertEquals(2, view.getChildCount());
		tap(ad);
		assertEquals(1, storage.getClickCount("demo", ad.getAdId()));
		assertEquals(6, events.size());
	}
}
