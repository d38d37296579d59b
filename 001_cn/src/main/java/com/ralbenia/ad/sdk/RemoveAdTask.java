package com.ralbenia.ad.sdk;

/**
 * Hides, detaches and releases the outgoing ad. A null ad is skipped.
 */
final class RemoveAdTask implements Runnable {
    private RemoveAdListener owner;

    RemoveAdTask(RemoveAdListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.ad != null) {
            this.owner.ad.setVisibility(8);

            this.owner.controller.adView.removeView(this.owner.ad);
            this.owner.ad.release();
        }
    }
}
