/*
 * Listens to the outgoing view in a fade transition. When the fade-out ends it posts
 * FadeOutRunnable to the AdView, which removes the old creative and fades the new one in.
 */
package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {

    final AdCreativeView outgoing;
    final AdCreativeView incoming;
    final AdViewController controller;

    FadeOutListener(AdViewController controller, AdCreativeView outgoing,
            AdCreativeView incoming) {
        this.controller = controller;
        this.outgoing = outgoing;
        this.incoming = incoming;
    }

    public final void onAnimationStart(Animation animation) {
    }

    /**
     * Posting moves the view removal and the next animation to a later turn of the AdView's
     * message queue instead of running them inside this callback.
     */
    public final void onAnimationEnd(Animation animation) {
        controller.adView.post(new FadeOutRunnable(this));
    }

    public final void onAnimationRepeat(Animation animation) {
    }

}
