package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

/**
 * Chains the flip. When the old ad's turn-out ends, a task is posted that removes it and turns the
 * new ad in.
 */
final class RotateOutListener implements Animation.AnimationListener {
    final AdViewController controller;
    final AdContentView oldAd;
    final AdContentView newAd;

    RotateOutListener(AdViewController controller, AdContentView oldAd,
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
        this.controller.listener.post(new RotateOutTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
