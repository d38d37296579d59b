package com.ralbenia.ad.sdk;

import com.ralbenia.a3.sdk.base.StatusCode;

/**
 * One parsed ad response: the request's result and the ad's content and resource URLs.
 */
public final class AdResponse {

    /**
     * AdUtils.parseResponse never sets this; onAdResult reads it as the outcome of the request.
     */
    StatusCode status;
    /** The storage row id once the response is cached; the id the shown ad is deleted by. */
    String id;
    /**
     * Like the other text fields, this is "" when the payload lacks the member.
     */
    String resultCode;
    /** Number of ads in the response; also the prefix of the ad's cached resource files. */
    String adCount;
    /** "img" for an image ad, anything else for a text ad. */
    String adType;
    /** The image of an image ad. */
    String resourceUrl;
    /** The background image. */
    String fallbackUrl;
    /** The icon of a text ad. */
    String adUrl;
    String title;
    String scrollText;
    /** The landing page opened on a tap. */
    String clickUrl;
}
