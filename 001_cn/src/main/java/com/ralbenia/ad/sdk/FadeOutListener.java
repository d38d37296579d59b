package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

/**
 * Chains the fade. When the old ad has faded out, a task is posted that removes it and fades the
 * new ad in.
 */
final class FadeOutListener implements Animation.AnimationListener {
    final AdViewController controller;
    final AdContentView oldAd;
    final AdContentView newAd;

    FadeOutListener(AdViewController controller, AdContentView oldAd,
            AdContentView newAd) {
        this.controller = controller;
        this.oldAd = oldAd;
        this.newAd = newAd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.listener.post(new FadeOutTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
