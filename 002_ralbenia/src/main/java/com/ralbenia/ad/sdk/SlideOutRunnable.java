package com.ralbenia.ad.sdk;

/**
 * Hides, detaches and releases the view that slid out.
 */
final class SlideOutRunnable implements Runnable {

    private SlideOutListener listener;

    SlideOutRunnable(SlideOutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdCreativeView out = listener.view;
        if (out != null) {
            out.setVisibility(8);
            listener.controller.adView.removeView(out);
            out.release();
        }
    }

}
