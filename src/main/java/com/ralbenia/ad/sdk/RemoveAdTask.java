/*
 * Runnable posted by RemoveAdListener that hides, detaches and releases the listener's creative
 * view; it does nothing when that view is null.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class RemoveAdTask implements Runnable {
    private RemoveAdListener owner;

    RemoveAdTask(RemoveAdListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.ad != null) {
            this.owner.ad.setVisibility(View.GONE);

            this.owner.controller.adView.removeView(this.owner.ad);
            this.owner.ad.release();
        }
    }
}
