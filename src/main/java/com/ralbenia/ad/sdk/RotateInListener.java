package com.ralbenia.ad.sdk;

/**
 * Ends the incoming flip, as the fade's listener does.
 */
final class RotateInListener extends FadeInListener {

    /**
     * This adds no behavior; only the type tells flips from fades.
     */
    RotateInListener(AdViewController controller, AdCreativeView view) {
        super(controller, view);
    }
}
