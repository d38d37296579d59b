package com.ralbenia.ad.sdk;

/**
 * Ends the incoming slide, as the fade's listener does.
 */
final class SlideInListener extends FadeInListener {

    SlideInListener(AdViewController controller, AdCreativeView view) {
        super(controller, view);
    }
}
