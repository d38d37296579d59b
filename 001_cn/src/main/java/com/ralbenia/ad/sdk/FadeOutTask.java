package com.ralbenia.ad.sdk;

/**
 * Removes and releases the faded ad if there is one, then starts the new ad's fade-in.
 */
final class FadeOutTask implements Runnable {
    private FadeOutListener task;

    FadeOutTask(FadeOutListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.oldAd != null) {
            this.task.oldAd.setVisibility(8);

            this.task.controller.listener.removeView(this.task.oldAd);
            this.task.oldAd.release();
        }

        this.task.controller.animateFadeIn(task.newAd);
    }
}
