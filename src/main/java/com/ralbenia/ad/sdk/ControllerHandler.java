/*
 * Runs AdViewController's cycle on the main thread: 97 and 98 show the next ad, 99 requests one,
 * and 96 decides how a finished fetch is shown while the first ad is pending. Message 98 reposts
 * itself for 30 seconds later before anything else, so the timer keeps running even while the
 * banner is not visible.
 */
package com.ralbenia.ad.sdk;

import android.os.Handler;
import android.os.Message;

import com.ralbenia.a3.sdk.base.StatusCode;

final class ControllerHandler extends Handler {

    private AdViewController controller;

    /**
     * super() binds the handler to the Looper of the thread that creates the controller.
     */
    ControllerHandler(AdViewController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 97:
                controller.showNextAd();
                return;
            case 96:
                // First result: on SUCCESS it is shown at once; otherwise firstRequest is cleared
                // and requestAd tries again, leaving firstDisplay set for the next result.
                if (controller.firstRequest && controller.firstDisplay) {
                    controller.firstRequest = false;
                    if (controller.status == StatusCode.SUCCESS) {
                        controller.firstDisplay = false;
                        controller.showNextAd();
                    } else {
                        controller.requestAd();
                    }
                } else if (controller.firstDisplay) {
                    controller.handler.removeMessages(98);
                    controller.handler.sendEmptyMessageDelayed(98, 30000L);
                    controller.firstDisplay = false;
                    controller.showNextAd();
                    return;
                } else if (!controller.hasCurrentAd()) {
                    controller.showNextAd();
                    return;
                }
                return;
            case 98:
                controller.handler.sendEmptyMessageDelayed(98, 30000L);
                if (!controller.visible) {
                    return;
                }
                controller.showNextAd();
                return;
            case 99:
                controller.requestAd();
                return;
        }

    }

}
