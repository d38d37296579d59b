package com.ralbenia.ad.sdk;

import android.content.Context;

/**
 * Holds the application context for the process. Setting it also launches LocationThread, whose
 * location text goes into the ad requests.
 */
final class ContextHolder {

    private static Context context = null;

    static Context get() {
        return context;
    }

    static void set(Context appContext) {
        // The context is stored before the launch, so code run by launch can already read it
        // through get().
        context = appContext;
        LocationThread.launch(appContext);
    }
}
