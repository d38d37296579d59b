/*
 * Drives a rotating banner. It fetches ad creatives either from a local cache or over the network
 * through ShowAdTask, keeps at most one loaded but unshown creative in pendingView, and swaps it
 * into the AdView with a randomly chosen fade, flip or slide. Control runs in a loop through
 * ControllerHandler: requestAd fills pendingView, onAdResult posts 96 so the first ad can appear,
 * showNextAd always posts 99 to call requestAd again and prefetch, and message 98 fires every 30
 * seconds to show whatever is pending. The request config is static and built once, so all
 * controllers share it, and the outcome is reported to the AdListener through updateStatus.
 */
package com.ralbenia.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ralbenia.a3.sdk.base.AdListener;
import com.ralbenia.a3.sdk.base.StatusCode;
import com.ralbenia.a3.sdk.widget.AdView;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class AdViewController implements AdLoadCallback {

    AdView adView = null;
    /**
     * Shared by every controller and created only while null, so keys and params passed to later
     * constructors are ignored.
     */
    private static AdRequestConfig sRequestConfig = null;
    /**
     * Held weakly so the controller does not keep a finished Activity alive; every use re-reads it
     * and handles a null result.
     */
    private WeakReference activityRef = null;

    /**
     * True while a network fetch is in flight, which makes requestAd skip new fetches; onAdResult,
     * stopRefresh and startRefreshTimer clear it.
     */
    private boolean requesting = false;
    private ShowAdTask loadTask = null;
    /**
     * Loaded creative waiting to be shown; showNextAd moves it into currentView and nulls this
     * field, so at most one is ever pending.
     */
    private AdCreativeView pendingView;
    private AdCreativeView currentView;
    /**
     * firstRequest and firstDisplay let the first loaded ad appear at once instead of waiting for
     * the 30-second timer; ControllerHandler reads and clears them.
     */
    boolean firstRequest = true;
    /**
     * Chooses the transition type and the slide direction; seeded from the clock.
     */
    private Random random = new Random(System.currentTimeMillis());
    ControllerHandler handler = null;

    private AdListener adListener = null;
    /**
     * Outcome of the latest fetch or cache lookup; showNextAd reports it only when nothing is
     * pending and it is not SUCCESS.
     */
    StatusCode status = null;
    boolean firstDisplay = true;
    /**
     * Changed by setVisible; while false, requestAd returns at once and message 98 skips showing
     * an ad.
     */
    boolean visible = true;
    private DisplayInfo screenInfo = null;

    public AdViewController(Activity context, AdView adView, String adSpaceKey,
            String appKey, String publisherId, String params) {
        activityRef = new WeakReference(context);
        this.adView = adView;
        handler = new ControllerHandler(this);
        screenInfo = DisplayInfo.getInstance(context);

        // Stores the application context, not the Activity, and only if none is held yet, so the
        // first controller's application is kept.
        if (ContextHolder.get() == null) {
            ContextHolder.set(context.getApplicationContext());
        }

        if (sRequestConfig == null) {

            sRequestConfig = new AdRequestConfig();
            sRequestConfig.setAdSpaceId(adSpaceKey);
            sRequestConfig.setAppKey(appKey);
            sRequestConfig.setPublisherId(publisherId);
            AdRequestConfig.prepare();
            sRequestConfig.setPlacement(params);
            // Runs only when the shared config is first built; requestAd fills it again on the
            // first cache hit.
            AdUtils.fillRequestConfig(context, sRequestConfig);
        }
    }

    /**
     * Restarts the 30-second cycle: removing any queued 98 first leaves exactly one timer, since
     * each 98 reposts itself. Clearing requesting lets the next requestAd start a fetch.
     */
    public final synchronized void startRefreshTimer() {
        handler.removeMessages(98);
        handler.sendEmptyMessageDelayed(98, 30000L);
        requesting = false;
    }

    /**
     * Stops the cycle. With cancel(false) a running fetch finishes its background work, but
     * AsyncTask then calls onCancelled instead of onPostExecute, so onAdResult is not called.
     */
    public final void stopRefresh() {
        handler.removeMessages(98);
        if (loadTask != null) {
            loadTask.cancel(false);
            loadTask = null;
        }
        requesting = false;
    }

    public final void requestAd() {
        Logger.i("AdViewController", "request AD start...");
        if (!visible) {
            Logger.i("AdViewController", "AdView is invisiable, so cancel request.");
            return;
        }

        // A creative already waiting means no fetch is needed; the timer message is fired now
        // instead so that ad gets shown.
        AdCreativeView previousView = pendingView;

        if (previousView != null) {

            handler.removeMessages(98);

            requesting = false;

            // Message 98 shows the pending ad and reposts itself for 30 seconds later; the
            // removeMessages call above keeps a second timer from running alongside it.
            handler.sendEmptyMessage(98);

        } else {

            Context context = (Context) activityRef
                    .get();

            if (context == null) {

                status = StatusCode.INTERNAL_ERROR;

                Logger.i("AdViewController", "context is null.");

            } else if (requesting) {

                Logger.i("AdViewController", "requesting Ad.");

            } else if (!AdUtils.isNetworkAvailable(context)) {

                status = StatusCode.NETWORK_ERROR;

                Logger.i("AdViewController", "network is invaild, pass show AD.");

            } else {

                // Locking on the shared config serializes cache reads and config updates among
                // controllers that use it.
                synchronized (sRequestConfig) {
                    String[] data = AdStorage.getInstance(
                            context.getApplicationContext()).getCachedAd();

                    // A null result means nothing is cached; otherwise element 0 is parsed as the
                    // response and element 1 becomes its row id.
                    if (data != null) {

                        AdResponse response = AdUtils.parseResponse(data[0]);

                        response.id = data[1];

                        if (firstRequest) {
                            AdUtils.fillRequestConfig(context, sRequestConfig);
                        }

                        AdCreativeView view = new AdCreativeView(context,
                                sRequestConfig, response, screenInfo.getBannerHeight(), screenInfo.getBannerWidth());
                        view.setVisibility(View.GONE);

                        // A cached creative that loads is used without any network call. It is
                        // shown at once only on the first request or first display; otherwise it
                        // waits for the timer.
                        if (view.isLoaded()) {

                            pendingView = view;
                            status = StatusCode.SUCCESS;

                            if (firstRequest || firstDisplay) {
                                firstRequest = false;
                                firstDisplay = false;
                                showNextAd();
                            }
                            return;

                        } else {

                            // A cached creative that fails to load is deleted from the ad table
                            // and released, and the code falls through to a fresh network fetch.
                            AdStorage.getInstance(context).delete("ad",
                                    "_id=" + response.id);
                            view.release();
                        }
                    }
                }

                // Set before execute so that another requestAd during the fetch is skipped.
                requesting = true;
                String adUrl = AdUtils.buildRequestUrl(context, sRequestConfig);
                // The task reports back through onAdResult on the main thread when it finishes.
                loadTask = new ShowAdTask(context, this);
                loadTask.execute(new String[] { adUrl });
            }
        }
    }

    public final boolean hasCurrentAd() {
        if (currentView != null) {
            return true;
        }
        return false;
    }

    /**
     * Second half of the flip: turns the view from -90 to 0 degrees over 600 ms, keeps the final
     * frame because fillAfter is set, and notifies RotateInListener when done.
     */
    void showRotateIn(AdCreativeView view) {
        view.setVisibility(View.VISIBLE);
        Rotate3dAnimation rotation = new Rotate3dAnimation(-90.0F, 0.0F,
                adView.getWidth() / 2, adView.getWidth() / 2);
        rotation.setDuration(600L);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new RotateInListener(this, view));
        rotation.startNow();
        view.startAnimation(rotation);
    }

    /**
     * Fades the view from transparent to opaque over 600 ms; used for the first ad and after
     * FadeOutRunnable has removed the outgoing one.
     */
    final void showFadeIn(AdCreativeView view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setDuration(600L);
        alpha.setFillAfter(true);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.setAnimationListener(new FadeInListener(this, view));
        alpha.startNow();
        view.startAnimation(alpha);
    }

    @Override
    public final void onAdResult(AdResponse response) {
        try {

            status = response.status;

            if (status != StatusCode.SUCCESS) {
                return;
            }

            Activity act = (Activity) activityRef.get();

            if (act == null) {

                status = StatusCode.INTERNAL_ERROR;

                Logger.w("AdViewController", "Context is null.");
                return;
            }

            AdCreativeView view = new AdCreativeView(act, sRequestConfig,
                    response, screenInfo.getBannerHeight(), screenInfo.getBannerWidth());
            view.setVisibility(View.GONE);

            if (view.isLoaded()) {

                pendingView = view;

            } else {

                view.release();

                status = StatusCode.NETWORK_ERROR;
            }

        } finally {

            // The finally block runs on every path, including the early returns, so requesting is
            // always cleared and message 96 is sent whenever the first ad has not yet been shown.
            requesting = false;

            if (firstRequest || firstDisplay) {
                handler.sendEmptyMessage(96);
            }
            Logger.i("AdViewController", "once request finished(" + status + ").");
        }
    }

    /**
     * Promotes pendingView to currentView and animates the swap. The finally block always posts
     * 99, so every call, even one with nothing pending, starts the next requestAd as a prefetch.
     */
    final void showNextAd() {
        try {

            Context context = (Context) activityRef.get();
            AdCreativeView pending = pendingView;

            if (pending == null) {
                if (status != StatusCode.SUCCESS) {
                    updateStatus(status);
                }
                return;
            }

            AdCreativeView previousView = currentView;
            currentView = pending;
            pendingView = null;

            // In the fade and flip branches the new view is added while still GONE, so it stays
            // hidden until the outgoing animation ends.
            adView.addView(currentView);

            if (previousView != null) {
                // The outgoing creative is paused and its click listener removed, so it cannot be
                // tapped while it animates out.
                previousView.pause();

                setClickEnabled(previousView, false);
            }

            // A value from 0 to 99 picks the transition: 70–99 fade (30%), 40–69 flip (30%), 0–39
            // slide (40%). For example, 55 takes the flip branch.
            int value = random.nextInt(100);

            if (value >= 70) {

                // 逐渐显现

                if (previousView != null) {

                    // Stays hidden until FadeOutRunnable removes the old view and fades this one
                    // in, giving an 800 ms fade-out followed by a 600 ms fade-in.
                    currentView.setVisibility(View.GONE);
                    AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
                    alpha.setDuration(800L);
                    alpha.setFillAfter(true);
                    alpha.setInterpolator(new AccelerateInterpolator());
                    alpha.setAnimationListener(new FadeOutListener(this,
                            previousView, currentView));
                    alpha.startNow();
                    previousView.startAnimation(alpha);

                } else {
                    showFadeIn(currentView);
                }

            } else if (value >= 40) {

                // 翻转切换效果

                if (previousView != null) {

                    // Follows the same pattern as the fade: the old view turns from 0 to 90
                    // degrees, then RotateOutRunnable turns the new one in from -90 degrees.
                    currentView.setVisibility(View.GONE);
                    Rotate3dAnimation rotation = new Rotate3dAnimation(0.0F, 90.0F,
                            adView.getWidth() / 2, adView.getWidth() / 2);
                    rotation.setDuration(600L);
                    rotation.setFillAfter(true);
                    rotation.setInterpolator(new AccelerateInterpolator());
                    rotation.startNow();
                    rotation.setAnimationListener(new RotateOutListener(this,
                            previousView, currentView));
                    previousView.startAnimation(rotation);
                } else {
                    showRotateIn(currentView);
                }

            } else {

                // 滑动

                int rand = random.nextInt(AnimationParams.TRANSLATIONS.length);

                if (previousView != null) {
                    // One random row drives both motions: indices 0–3 are the outgoing view's
                    // from-X, to-X, from-Y and to-Y, and 4–7 are the incoming view's, all relative
                    // to each view's own size.
                    TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                            AnimationParams.TRANSLATIONS[rand][0], Animation.RELATIVE_TO_SELF,
                            AnimationParams.TRANSLATIONS[rand][1], Animation.RELATIVE_TO_SELF,
                            AnimationParams.TRANSLATIONS[rand][2], Animation.RELATIVE_TO_SELF,
                            AnimationParams.TRANSLATIONS[rand][3]);
                    out.setDuration(800L);

                    out.setAnimationListener(new SlideOutListener(this,
                            previousView));

                    previousView.startAnimation(out);
                }

                // Unlike the fade and flip, both views move at the same time here for 800 ms;
                // SlideOutRunnable removes the old one afterwards.
                currentView.setVisibility(View.VISIBLE);
                TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        AnimationParams.TRANSLATIONS[rand][4], Animation.RELATIVE_TO_SELF,
                        AnimationParams.TRANSLATIONS[rand][5], Animation.RELATIVE_TO_SELF,
                        AnimationParams.TRANSLATIONS[rand][6], Animation.RELATIVE_TO_SELF,
                        AnimationParams.TRANSLATIONS[rand][7]);
                in.setDuration(800L);

                in.setAnimationListener(new SlideInListener(this, currentView));
                currentView.startAnimation(in);

            }

            // Deletes the shown ad's cached row so the same creative is not served again from the
            // cache.
            if (context != null) {
                AdStorage.getInstance(context.getApplicationContext()).delete(
                        "ad", "_id=" + currentView.getAdId());
            }

            updateStatus(StatusCode.SUCCESS);

        } finally {
            handler.sendEmptyMessage(99);
        }
    }

    /**
     * On failure, it changes the AdView's visibility and releases the current creative, but only
     * if the AdView was visible; a null status is reported as NETWORK_ERROR. On success, it
     * changes the visibility only if the AdView was not visible. The listener receives the
     * resulting status in every case.
     */
    private void updateStatus(StatusCode status) {
        if (status == null || status != StatusCode.SUCCESS) {

            if (adView.getVisibility() == View.VISIBLE) {
                adView.setVisibility(20);

                if (currentView != null) {
                    currentView.release();
                    currentView = null;
                }
            }
            if (status == null) {
                status = StatusCode.NETWORK_ERROR;
            }

            Logger.w("AdViewController", "get AD failed(" + status + ").");

        } else {

            if (adView.getVisibility() != View.VISIBLE) {
                adView.setVisibility(12);
            }

            Logger.w("AdViewController", "display the ad successfully.");
        }

        if (adListener != null) {
            adListener.onReceiveAdStatus(adView, status);
        }
    }

    public final void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Enabling hands adListener to the view; disabling clears its click listener, as showNextAd
     * does for the outgoing creative.
     */
    final void setClickEnabled(AdCreativeView view, boolean enable) {
        if (enable) {
            view.setListener(adListener);
        } else {
            view.setOnClickListener(null);
        }
    }

    /**
     * Only View.VISIBLE counts as visible; any other value pauses requests and the refresh display.
     */
    public final void setVisible(int visibility) {
        if (visibility == View.VISIBLE) {
            visible = true;
        } else {
            visible = false;
        }
    }
}
