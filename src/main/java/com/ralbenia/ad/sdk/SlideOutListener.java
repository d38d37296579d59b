/*
 * Listens to the outgoing view in a slide. When its 800 ms move ends it posts SlideOutRunnable to
 * remove the view; the incoming view animates on its own, so nothing else starts here.
 */
package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {
    final AdCreativeView view;
    final AdViewController controller;

    SlideOutListener(AdViewController controller, AdCreativeView view) {
        this.controller = controller;
        this.view = view;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        controller.adView.post(new SlideOutRunnable(this));
    }

    public final void onAnimationRepeat(Animation animation) {
    }

}
