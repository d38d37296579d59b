/*
 * Completes the flip: the outgoing creative, now edge-on, is hidden, removed and released, then
 * showRotateIn turns the incoming one from -90 to 0 degrees.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class RotateOutRunnable implements Runnable {

    private RotateOutListener listener;

    RotateOutRunnable(RotateOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.outgoing != null) {
            listener.outgoing.setVisibility(View.GONE);
            listener.controller.adView.removeView(listener.outgoing);
            listener.outgoing.release();
        }
        listener.controller.showRotateIn(listener.incoming);
    }

}
