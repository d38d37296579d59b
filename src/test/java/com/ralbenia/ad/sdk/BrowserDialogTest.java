/*
 * Checks BrowserDialog against Robolectric's WebView shadow. The test loads a page from the local
 * server, then calls the dialog's WebViewClient and WebChromeClient callbacks by hand and pushes
 * history entries. After each step it checks the progress bar, the title and the art on the
 * reload, back and forward buttons. A second test checks that every art file decodes from the
 * classpath at the paths AdUtils gives.
 */
package com.ralbenia.ad.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class BrowserDialogTest extends BannerTestBase {

	@Test
	public void controlsFollowPageLoadsAndHistory() {
		Activity activity = activity();
		BrowserDialog browser = new BrowserDialog(activity);
		String page = server.base("ralbenia") + "/landing.html";
		browser.showUrl(page);
		assertTrue(browser.dialog.isShowing());
		ShadowWebView web = shadowOf(browser.webView);
		assertEquals(page, web.getLastLoadedUrl());
		// Before any page start, a reload click reaches the WebView once.
		browser.reloadButton.performClick();
		assertEquals(1, web.getReloadInvocations());
		WebViewClient client = web.getWebViewClient();
		web.pushEntryToHistory(page);

		client.onPageStarted(browser.webView, page, null);
		assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
		// While a page loads, the reload button carries tag 1 and the stop art, and a click then
		// does not reload: the count stays at 1.
		assertEquals(1, browser.reloadButton.getTag());
		assertTrue(showsArt(browser.reloadButton, "stop.png"));
		assertTrue(showsArt(browser.backwardButton, "backward_enabled.png"));
		web.getWebChromeClient().onReceivedTitle(browser.webView, "Landing");
		assertEquals("Landing", browser.titleView.getText().toString());
		browser.reloadButton.performClick();
		assertEquals(1, web.getReloadInvocations());

		// A second history entry and a finished load switch the reload button back to reload.png
		// and give the forward button forword_enabled.png.
		web.pushEntryToHistory(page + "?2");
		client.onPageFinished(browser.webView, page + "?2");
		assertEquals(View.GONE, browser.progressBar.getVisibility());
		assertTrue(showsArt(browser.reloadButton, "reload.png"));
		assertTrue(showsArt(browser.backwardButton, "backward.png"));
		assertTrue(showsArt(browser.forwardButton, "forword_enabled.png"));
		browser.reloadButton.performClick();
		assertEquals(2, web.getReloadInvocations());

		// Back and forward clicks move between the two history entries, and the button art changes
		// with them.
		browser.backwardButton.performClick();
		assertEquals(page, browser.webView.getUrl());
		assertTrue(showsArt(browser.backwardButton, "backward_enabled.png"));
		assertTrue(showsArt(browser.forwardButton, "forword.png"));
		browser.forwardButton.performClick();
		assertEquals(page + "?2", browser.webView.getUrl());

		// The fourth child of the control bar, id 2, opens the current URL in another app through
		// ACTION_VIEW; starting a download does the same with the file's URL.
		ViewGroup control = (ViewGroup) browser.contentLayout.findViewById(2);
		control.getChildAt(3).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(page + "?2", view.getDataString());
		web.getDownloadListener().onDownloadStart(page + ".zip", "", "", "application/zip", 1);
		assertEquals(page + ".zip", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void artShipsAtAdUtilsPaths() {
		// Each name is a piece of browser art that must decode from the path AdUtils gives for
		// density -1.
		for (String name : new String[] { "browser_title_bg", "browser_control_bg", "backward", "backward_enabled",
				"backward_pressed", "forword", "forword_enabled", "forword_pressed", "reload", "reload_pressed", "stop",
				"stop_pressed", "go_browser", "go_browser_pressed", "done", "done_pressed" }) {
			assertNotNull(name, art(AdUtils.getImagePath(-1, name + ".png")));
		}
		// Densities 0 to 2 each need a logo and a default background at the path from getResPath.
		for (int dpi = 0; dpi < 3; dpi++) {
			assertNotNull(art(AdUtils.getResPath(dpi, "logo.png")));
			assertNotNull(art(AdUtils.getResPath(dpi, "default_bg.png")));
		}
	}
}
