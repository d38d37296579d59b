/*
 * Finishes a fade transition on the main thread: hides, removes and releases the outgoing creative
 * if there is one, then starts the incoming one's fade-in through showFadeIn.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class FadeOutRunnable implements Runnable {

    private FadeOutListener listener;

    FadeOutRunnable(FadeOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.outgoing != null) {
            listener.outgoing.setVisibility(View.GONE);
            listener.controller.adView.removeView(listener.outgoing);
            // Released only after removal, so the view is out of the layout when its resources are
            // freed.
            listener.outgoing.release();
        }
        listener.controller.showFadeIn(listener.incoming);
    }

}
