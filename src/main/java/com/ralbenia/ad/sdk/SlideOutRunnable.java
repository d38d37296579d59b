/*
 * Removes the slid-out creative from the AdView by hiding, detaching and releasing it, and does
 * nothing when the view is null.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class SlideOutRunnable implements Runnable {

    private SlideOutListener listener;

    SlideOutRunnable(SlideOutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdCreativeView out = listener.view;
        if (out != null) {
            out.setVisibility(View.GONE);
            listener.controller.adView.removeView(out);
            out.release();
        }
    }

}
