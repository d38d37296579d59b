package com.ralbenia.ad.sdk;

/**
 * Removes the old ad first, and only then starts the new ad's turn-in. A null old ad is skipped.
 */
final class RotateOutTask implements Runnable {
    private RotateOutListener task;

    RotateOutTask(RotateOutListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.oldAd != null) {
            this.task.oldAd.setVisibility(8);

            this.task.controller.listener.removeView(this.task.oldAd);
            this.task.oldAd.release();
        }

        this.task.controller.animateRotateIn(this.task.newAd);
    }
}
