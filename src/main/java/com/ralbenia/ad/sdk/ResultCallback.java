/*
 * Callback reporting whether an operation succeeded, together with an integer response code.
 */
package com.ralbenia.ad.sdk;

public abstract interface ResultCallback {
    public abstract void onResult(boolean success, int responseCode);
}
