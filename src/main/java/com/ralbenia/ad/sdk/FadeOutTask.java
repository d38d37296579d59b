/*
 * Runnable that ends a fade-out: it hides, detaches and releases the outgoing creative view if
 * there is one, then has the controller fade in the incoming view.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class FadeOutTask implements Runnable {
    private FadeOutListener task;

    FadeOutTask(FadeOutListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.outgoing != null) {
            this.task.outgoing.setVisibility(View.GONE);

            this.task.controller.adView.removeView(this.task.outgoing);
            this.task.outgoing.release();
        }

        this.task.controller.showFadeIn(task.incoming);
    }
}
