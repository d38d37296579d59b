/*
 * Runnable that ends a rotate-out: it hides, detaches and releases the outgoing creative view when
 * there is one, then has the controller rotate the incoming view in.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class RotateOutTask implements Runnable {
    private RotateOutListener task;

    RotateOutTask(RotateOutListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.outgoing != null) {
            this.task.outgoing.setVisibility(View.GONE);

            this.task.controller.adView.removeView(this.task.outgoing);
            this.task.outgoing.release();
        }

        this.task.controller.showRotateIn(this.task.incoming);
    }
}
