/*
 * Animation listener that, when a removal animation ends, posts RemoveAdTask to the ad container
 * so the creative view is detached in a later message on the view's queue.
 */
package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

final class RemoveAdListener implements Animation.AnimationListener {
    final AdViewController controller;
    final AdCreativeView ad;

    RemoveAdListener(AdViewController controller, AdCreativeView ad) {
        this.controller = controller;
        this.ad = ad;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.controller.adView.post(new RemoveAdTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
