package com.ralbenia.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ralbenia.a3.sdk.api.AdClickListener;
import com.ralbenia.a3.sdk.api.AdResult;
import com.ralbenia.a3.sdk.view.AdViewListener;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Drives one ad view. It fetches ads, prefers a cached one, swaps ads with a random animation and
 * reports the result. The config is shared by all controllers and set up once from the first one's
 * arguments.
 */
public final class AdViewController implements AdResponseListener {
    private static AdConfig sharedConfig = null;

    /**
     * Held weakly so the controller does not keep the activity alive.
     */
    private WeakReference activityRef = null;
    private boolean requesting = false;
    private AdLoader loader = null;
    boolean firstRequest = true;
    private Random random = new Random(System.currentTimeMillis());

    AdViewListener listener = null;
    AdHandler handler = null;
    private AdClickListener adClickListener = null;
    private AdContentView pendingAd;
    private AdContentView currentAd;

    AdResult lastResult = null;
    boolean refreshPending = true;
    boolean visible = true;

    private DisplayInfo displayInfo = null;

    public AdViewController(Activity activity, AdViewListener adViewListener,
            String pid, String userId, String userToken, String type) {
        this.activityRef = new WeakReference(activity);
        this.listener = adViewListener;

        this.handler = new AdHandler(this);
        this.displayInfo = DisplayInfo.getInstance(activity);

        if (LocationThread.getInstance() == null) {
            LocationThread.launch(activity.getApplicationContext());
        }

        if (sharedConfig == null) {
            sharedConfig = new AdConfig();
            sharedConfig.setPid(pid);
            sharedConfig.setUserId(userId);
            sharedConfig.setUserToken(userToken);
            sharedConfig.init();
            sharedConfig.setExtra(type);

            AdUtils.fillDeviceInfo(activity, sharedConfig);
        }
    }

    /**
     * Replaces any pending refresh with a single one 30 s later and allows a new request.
     */
    public final synchronized void scheduleRefresh() {
        this.handler.removeMessages(98);
        this.handler.sendEmptyMessageDelayed(98, 30000L);
        this.requesting = false;
    }

    public final void cancelRequest() {
        this.handler.removeMessages(98);
        this.requesting = false;
        if (this.loader != null) {
            this.loader.cancel(false);
            this.loader = null;
        }
    }

    /**
     * Order matters. Skip when hidden, flush an ad that is already loaded, then bail out without a
     * context, with a request in flight or with no network. After that, try the stored ad, and
     * only then go to the network.
     */
    public final void requestAd() {
        AdLog.info("AdViewController", "request AD start...");

        if (this.visible == false) {
            AdLog.info("AdViewController", "AdView is invisiable, so cancel request.");
            return;
        }
        // An ad that is already loaded is shown through message 98 instead of starting another
        // fetch.
        if (this.pendingAd != null) {
            this.handler.removeMessages(98);
            this.requesting = false;

            this.handler.sendEmptyMessage(98);
            return;
        }

        Context context = (Context) this.activityRef.get();
        if (context == null) {
            this.lastResult = AdResult.INTERNAL_ERROR;
            AdLog.info("AdViewController", "context is null.");
            return;
        }

        if (this.requesting == true) {
            AdLog.info("AdViewController", "requesting Ad.");
            return;
        }

        if (AdUtils.isNetworkAvailable(context) == false) {
            this.lastResult = AdResult.NETWORK_ERROR;

            AdLog.info("AdViewController", "network is invaild, pass show AD.");
            return;
        }

        synchronized (sharedConfig) {
            AdBean bean = null;
            String[] adInfo = AdStorage.getInstance(context.getApplicationContext()).getLastAd();
            if (adInfo != null) {
                // The stored payload becomes the bean, with its row id attached so the row can be
                // deleted once shown.
                bean = AdUtils.parseAdResponse(adInfo[0]);
                bean.rowId = adInfo[1];
                if (this.firstRequest) {
                    AdUtils.fillNetworkInfo(context, sharedConfig);
                }

                AdContentView ad = new AdContentView(context, sharedConfig, bean,
                        this.displayInfo.getAdHeight(),
                        this.displayInfo.getAdWidth());
                ad.setVisibility(8);
                // A cached ad counts only if its image is available. Otherwise the stale row is
                // deleted and a network fetch follows.
                if (ad.isImageLoaded()) {
                    this.pendingAd = ad;
                    this.lastResult = AdResult.SUCCESS;

                    if (this.firstRequest || this.refreshPending) {
                        this.firstRequest = false;
                        this.refreshPending = false;
                        showAd();
                    }
                    return;
                } else {
                    AdStorage.getInstance(context).delete2("ad",
                            "_id=" + bean.rowId);

                    ad.release();
                }
            }
        }
        // Set before the async load starts, so that repeat calls return early until onResponse
        // clears it.
        this.requesting = true;

        String url = AdUtils.buildRequestUrl(context, sharedConfig);
        this.loader = new AdLoader(context, this);
        this.loader.execute(new String[] { url });
    }

    public final boolean hasCurrentAd() {
        if (this.currentAd != null) {
            return true;
        }

        return false;
    }

    /**
     * Turns the new ad in from -90° to 0° about the half-width point.
     */
    void animateRotateIn(AdContentView newAd) {
        newAd.setVisibility(0);

        Animation animation = new FlipAnimation(-90.0F, 0.0F,
                this.listener.getWidth() / 2, this.listener.getWidth() / 2);

        animation.setDuration(600L);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new RotateInListener(this, newAd));
        animation.startNow();
        newAd.startAnimation(animation);
    }

    final void animateFadeIn(AdContentView newAd) {
        newAd.setVisibility(0);

        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(600L);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new FadeInListener(this, newAd));
        animation.startNow();
        newAd.startAnimation(animation);
    }

    /**
     * Called with the load result. The finally block always clears requesting and, on a first or
     * pending refresh, posts message 96 even after a failure, so the failure status still reaches
     * the view.
     */
    @Override
    public final void onResponse(AdBean bean) {
        try {
            this.lastResult = bean.result;
            if (this.lastResult != AdResult.SUCCESS) {
                return;
            }

            Activity activity = (Activity) this.activityRef.get();
            if (activity == null) {
                this.lastResult = AdResult.INTERNAL_ERROR;

                AdLog.debug("AdViewController", "Context is null.");

                return;
            }

            AdContentView ad = new AdContentView(activity, sharedConfig, bean,
                    this.displayInfo.getAdHeight(),
                    this.displayInfo.getAdWidth());
            ad.setVisibility(8);
            // An ad without its image is dropped and reported as a network error.
            if (ad.isImageLoaded() == false) {
                ad.release();

                this.lastResult = AdResult.NETWORK_ERROR;

                return;
            }

            this.pendingAd = ad;
        } finally {
            this.requesting = false;
            if (this.firstRequest || this.refreshPending) {
                this.handler.sendEmptyMessage(96);
            }

            AdLog.info("AdViewController", "once request finished(" + this.lastResult + ").");
        }
    }

    /**
     * Promotes pendingAd to currentAd and animates the swap. Rolls of 0–39 slide, 40–69 flip, and
     * 70–99 fade. The shown ad's stored row is then deleted. Message 99 is always sent afterwards.
     */
    final void showAd() {
        try {
            Context context = (Context) this.activityRef.get();

            // With nothing pending, only a failure is reported. A success result leaves the
            // current ad in place.
            if (this.pendingAd == null) {
                if (this.lastResult != AdResult.SUCCESS) {
                    updateStatus(this.lastResult);
                }
                return;
            }

            AdContentView oldAd = this.currentAd;
            this.currentAd = this.pendingAd;
            this.pendingAd = null;

            this.listener.addView(this.currentAd);

            AdContentView newAd = this.currentAd;
            AdContentView oldAd2 = oldAd;
            if (oldAd2 != null) {
                oldAd2.resume();
                // The outgoing ad has its click handling unbound so that taps during the
                // transition are ignored.
                bindClick(oldAd2, false);
            }

            int type = this.random.nextInt(100);
            if (type < 40) {
                // Each AnimationParams row holds 8 values: the first four give the outgoing ad's
                // from/to X and Y, and the last four give the incoming ad's.
                int index = this.random.nextInt(AnimationParams.params.length);

                AdContentView newAd1 = newAd;
                AdContentView oldAd3 = oldAd2;
                if (oldAd3 != null) {
                    Animation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF,
                            AnimationParams.params[index][0],
                            Animation.RELATIVE_TO_SELF,
                            AnimationParams.params[index][1],
                            Animation.RELATIVE_TO_SELF,
                            AnimationParams.params[index][2],
                            Animation.RELATIVE_TO_SELF,
                            AnimationParams.params[index][3]);

                    animation.setDuration(800L);
                    animation.setAnimationListener(new RemoveAdListener(this, oldAd3));

                    oldAd3.startAnimation(animation);
                }
                newAd1.setVisibility(0);

                Animation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        AnimationParams.params[index][4],
                        Animation.RELATIVE_TO_SELF,
                        AnimationParams.params[index][5],
                        Animation.RELATIVE_TO_SELF,
                        AnimationParams.params[index][6],
                        Animation.RELATIVE_TO_SELF,
                        AnimationParams.params[index][7]);

                animation.setDuration(800L);
                animation.setAnimationListener(new SlideInListener(this, newAd1));

                newAd1.startAnimation(animation);
            } else if (type < 70) {
                if (oldAd2 != null) {
                    // The new ad stays hidden until the old ad's exit finishes, after which the
                    // listener starts the entrance.
                    newAd.setVisibility(8);

                    Animation animation = new FlipAnimation(0.0F, 90.0F,
                            this.listener.getWidth() / 2,
                            this.listener.getWidth() / 2);

                    animation.setDuration(600L);
                    animation.setFillAfter(true);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.startNow();
                    animation.setAnimationListener(new RotateOutListener(this, oldAd2, newAd));

                    oldAd2.startAnimation(animation);
                } else {
                    animateRotateIn(newAd);
                }
            } else if (oldAd2 != null) {
                newAd.setVisibility(8);

                Animation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(800L);
                animation.setFillAfter(true);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setAnimationListener(new FadeOutListener(this, oldAd2, newAd));
                animation.startNow();
                oldAd2.startAnimation(animation);
            } else {
                animateFadeIn(newAd);
            }

            if (context != null) {
                AdStorage.getInstance(context.getApplicationContext()).delete2("ad",
                        "_id=" + this.currentAd.getAdTag());
            }

            updateStatus(AdResult.SUCCESS);
        } finally {
            this.handler.sendEmptyMessage(99);
        }
    }

    /**
     * On success the container is made visible if it was not. On failure a visible container is
     * hidden and its current ad released. A null result is reported as NETWORK_ERROR. The click
     * listener is told in both cases.
     */
    private void updateStatus(AdResult adResult) {
        if ((adResult != null) && (adResult == AdResult.SUCCESS)) {
            if (this.listener.getVisibility() != 0) {
                this.listener.setVisibility(12);
            }

            AdLog.debug("AdViewController", "display the ad successfully.");
        } else {
            if (this.listener.getVisibility() == 0) {
                this.listener.setVisibility(20);

                if (this.currentAd != null) {
                    this.currentAd.release();
                    this.currentAd = null;
                }
            }

            if (adResult == null) {
                adResult = AdResult.NETWORK_ERROR;
            }

            AdLog.debug("AdViewController", "get AD failed(" + adResult.toString() + ").");
        }

        if (this.adClickListener != null) {
            this.adClickListener.onAdClick(this.listener, adResult);
        }
    }

    public final void setAdClickListener(AdClickListener listener) {
        this.adClickListener = listener;
    }

    final void bindClick(AdContentView ad, boolean bind) {
        if (bind) {
            ad.setClickListener(this.adClickListener);
        } else {
            ad.setOnClickListener(null);
        }
    }

    /**
     * Only state 0 counts as visible. Any other value stops further requests.
     */
    public final void setVisible(int state) {
        if (state == 0) {
            this.visible = true;
            return;
        } else {
            this.visible = false;
            return;
        }
    }
}
