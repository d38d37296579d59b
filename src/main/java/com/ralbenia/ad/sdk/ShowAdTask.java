/*
 * Fetches one ad in the background. It downloads the request URL, extracts and parses the payload
 * into an AdResponse, sets its status, stores successful raw responses in the ad table, and hands
 * the response to the callback on the main thread. The response is kept in a field, not returned
 * as the task result, because getResponse returns null and onPostExecute reads the field. The
 * context is held weakly, and all references are dropped once the task ends or is cancelled.
 */
package com.ralbenia.ad.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.ralbenia.a3.sdk.base.StatusCode;

import java.lang.ref.WeakReference;

public final class ShowAdTask extends AsyncTask {

    private AdLoadCallback callback = null;
    private WeakReference contextRef = null;
    private AdResponse response = null;

    public ShowAdTask(Context context, AdLoadCallback callback) {
        contextRef = new WeakReference(context);
        this.callback = callback;
    }

    /**
     * Runs off the main thread; the cast holds because requestAd passes a one-element String[] of
     * the URL.
     */
    protected final Object doInBackground(Object[] params) {

        return getResponse((String[]) params);
    }

    private Void getResponse(String[] arrayData) {

        String data = null;

        Context context = (Context) contextRef.get();

        try {

            if (context != null) {

                data = HttpHelper.get(context, arrayData[0]);

                String responseData = AdUtils.extractPayload(data);

                if (responseData != null) {
                    response = AdUtils.parseResponse(responseData);
                }
            }

            // A missing context, a null payload or an unparsed response all end here as
            // NETWORK_ERROR.
            if (response == null) {

                response = new AdResponse();
                response.status = StatusCode.NETWORK_ERROR;

                Logger.i("ShowAdTask", "error:getResponse error.");

            } else if (!response.resultCode.equals("0000000000")
                    || !response.adCount.equals("0")) {

                // isResourceReady is true for an empty value: no URL, or a download that failed.
                boolean failed;

                // Image ads check the cached file for resourceUrl first and then the fallback;
                // other types check the fallback and then adUrl, each through the path AdStorage
                // gives for it.
                if ("img".equals(response.adType)) {
                    if (AdUtils.isResourceReady(AdStorage.getCachedFilePath(context,
                            response.resourceUrl, response.adCount, true))) {
                        failed = true;
                    } else if (!AdUtils.isResourceReady(response.fallbackUrl)
                            && AdUtils.isResourceReady(AdStorage.getCachedFilePath(
                                    context, response.fallbackUrl, response.adCount, true))) {
                        failed = true;
                    } else {
                        failed = false;
                    }
                } else if (!AdUtils.isResourceReady(response.fallbackUrl)
                        && AdUtils.isResourceReady(AdStorage.getCachedFilePath(
                                context, response.fallbackUrl, response.adCount, true))) {
                    failed = true;
                } else if (!AdUtils.isResourceReady(response.adUrl)
                        && AdUtils.isResourceReady(AdStorage.getCachedFilePath(
                                context, response.adUrl, response.adCount, true))) {
                    failed = true;
                } else {
                    failed = false;
                }

                if (!failed) {

                    response.status = StatusCode.SUCCESS;

                } else {

                    response.status = StatusCode.NETWORK_ERROR;

                    Logger.i("ShowAdTask", "error:download resource error.");
                }

            } else {
                // Reached only when resultCode is exactly "0000000000" and adCount is "0"; if
                // either differs, the resource checks above run instead.
                response.status = StatusCode.NO_FILL;

                Logger.i("ShowAdTask", "error:no ad for request.");
            }

        } catch (Exception e) {

            // An exception after parsing keeps the parsed response with whatever status it had so
            // far, which may be none; only a missing response becomes INTERNAL_ERROR.
            if (response == null) {
                response = new AdResponse();
                response.status = StatusCode.INTERNAL_ERROR;
            }

        } finally {

            // Only successful responses are cached. The raw downloaded text, not the extracted
            // payload, goes into the ad column, and the new row id becomes response.id so
            // showNextAd can delete the row once the ad is shown.
            if (response.status == StatusCode.SUCCESS) {
                ContentValues values = new ContentValues();
                values.put("ad", data);
                long id = AdStorage.getInstance(context.getApplicationContext())
                        .insert(values);
                response.id = String.valueOf(id);
            }
        }

        return null;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();

        this.callback = null;

        contextRef.clear();

        contextRef = null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);

        callback.onAdResult(response);

        this.response = null;
        this.callback = null;

        contextRef.clear();

        contextRef = null;
    }
}
