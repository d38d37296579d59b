/*
 * Robolectric tests of the click actions that ActionFactory builds by type, and of AdActivity, the
 * in-app browser. The first test performs actions on a plain activity and reads back, in order,
 * the intents it started from the activity's shadow. The second drives the browser's
 * WebChromeClient and WebViewClient by hand, checks which of the splash, the page and the toolbar
 * are visible at each progress value, and then clicks the toolbar buttons by position.
 */
package cn.ralvotor.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import cn.ralvotor.ad.action.ActionFactory;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** The click actions by type and target, and the AdActivity browser. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /**
     * Builds an argument map from alternating key and value strings, so it needs an even count;
     * with an odd count the last key reads past the end of the array.
     */
    static Map<String, String> args(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void actionsStartTheirIntentByTypeAndTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ActionFactory.createAction("sms").perform(args("msisdn", "5550100", "msg", "DEAL"), activity, null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:5550100", intent.getDataString());
        assertEquals("DEAL", intent.getStringExtra("sms_body"));
        ActionFactory.createAction("open").perform(args("url", "example.com/a", "target", ""), activity, null);
        intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com/a", intent.getDataString());
        // Target current keeps the page in the app: AdActivity is started with the url as an
        // extra, the scheme left as given.
        ActionFactory.createAction("open").perform(args("url", "https://example.com/b", "target", "current"), activity, null);
        intent = shadow.getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/b", intent.getStringExtra("url"));
        // Neither target none nor the mail type starts an activity, which the single null from the
        // shadow confirms after both calls.
        ActionFactory.createAction("open").perform(args("url", "example.com/c", "target", "none"), activity, null);
        ActionFactory.createAction("mail").perform(args("url", "example.com/d"), activity, null);
        assertNull(shadow.getNextStartedActivity());
        // call with no arguments at all still starts the dialer.
        ActionFactory.createAction("call").perform(args(), activity, null);
        assertEquals(Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void browserShowsPageAtFullProgressAndToolbarWorks() {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class,
                new Intent().putExtra("url", "http://example.com/menu")).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("http://example.com/menu", web.getLastLoadedUrl());
        WebChromeClient chrome = web.getWebChromeClient();
        // At 40 percent the splash with logo and progress bar stays up while the page and the
        // toolbar are hidden; only 100 swaps them over.
        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.logoView.getVisibility());
        assertNotNull(activity.logoView.getDrawable());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        assertEquals(View.INVISIBLE, activity.toolbar.getVisibility());
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(View.INVISIBLE, activity.splashLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());

        // Returning true means the browser loads the link itself in the same WebView, as the last
        // loaded url shows.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://example.com/menu/2"));
        assertEquals("http://example.com/menu/2", web.getLastLoadedUrl());
        web.pushEntryToHistory("http://example.com/menu"); // the shadow loads no page by itself
        web.pushEntryToHistory("http://example.com/menu/2");
        // The toolbar children in order are back, forward, reload and close, as each invocation
        // count and the finishing check show.
        activity.toolbar.getChildAt(0).performClick();
        assertEquals(1, web.getGoBackInvocations());
        activity.toolbar.getChildAt(1).performClick();
        assertEquals(1, web.getGoForwardInvocations());
        activity.toolbar.getChildAt(2).performClick();
        assertEquals(1, web.getReloadInvocations());
        activity.toolbar.getChildAt(3).performClick();
        assertTrue(activity.isFinishing());
    }
}
