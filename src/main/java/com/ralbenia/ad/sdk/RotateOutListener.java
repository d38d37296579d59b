/*
 * Listens to the first half of a flip. When the outgoing view has turned to 90 degrees it posts
 * RotateOutRunnable to the AdView, which swaps the views and rotates the new one in.
 */
package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

final class RotateOutListener implements Animation.AnimationListener {

    final AdCreativeView outgoing;
    final AdCreativeView incoming;
    final AdViewController controller;

    RotateOutListener(AdViewController controller, AdCreativeView outgoing,
            AdCreativeView incoming) {
        this.controller = controller;
        this.outgoing = outgoing;
        this.incoming = incoming;
    }

    public final void onAnimationStart(Animation animation) {
    }

    /**
     * Posting runs the swap after this callback returns, on the AdView's message queue.
     */
    public final void onAnimationEnd(Animation animation) {
        controller.adView.post(new RotateOutRunnable(this));
    }

    public final void onAnimationRepeat(Animation animation) {
    }

}
