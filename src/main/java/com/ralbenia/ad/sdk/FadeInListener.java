package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

/**
 * Ends the incoming fade, and through its subclasses the flip and the slide: the new ad takes
 * clicks again and its animation and text start.
 */
class FadeInListener implements Animation.AnimationListener {
    final AdCreativeView view;
    final AdViewController controller;

    FadeInListener(AdViewController controller, AdCreativeView view) {
        this.controller = controller;
        this.view = view;
    }

    /**
     * These callbacks are final, so the flip and slide subclasses always end the same way as the
     * fade.
     */
    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // Clicks are re-enabled before resume, so the ad accepts clicks as soon as its content
        // restarts.
        controller.setClickEnabled(view, true);
        view.resume();
    }

    public final void onAnimationRepeat(Animation animation) {
    }

}
