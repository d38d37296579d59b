/*
 * Mutable, serializable holder for the parameters of one ad request: keys that identify the app
 * and ad slot, device and network details, and optional targeting fields such as age group,
 * gender, keywords and location. Each field is a plain String behind a getter and setter with no
 * validation, so every value starts null and stays null until a setter runs. AdViewController
 * keeps one static instance of it. It sets the identifying fields from its constructor, passes the
 * object to AdUtils to fill in device details, and reads it under a lock when it builds request
 * URLs and creative views.
 */
package com.ralbenia.ad.sdk;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so the runtime derives one from the class shape;
 * adding, removing or retyping a field changes it and stops older serialized copies from being
 * read back.
 */
public final class AdRequestConfig implements Serializable {

    /**
     * Set from the appKey argument of the AdViewController constructor, only when the shared
     * config is first created.
     */
    private String appKey;

    /**
     * Set from the controller's adSpaceKey argument; because the shared config is built once, the
     * first controller's value is used by every later one.
     */
    private String adSpaceId;

    private String channelId;

    private String deviceId;

    private String deviceModel;

    private String osVersion;

    private String networkType;

    private String screenSize;

    private String sdkVersion;

    private String userAgent;

    private String imei;

    private String locale;

    private String imsi;

    private String carrier;

    private String appVersion;

    /**
     * Set from the controller's publisherId argument, together with the app key and ad space id.
     */
    private String publisherId;

    private String packageName;

    /**
     * Not set by the AdViewController constructor itself, unlike the app key, ad space id,
     * publisher id and placement.
     */
    private String ageGroup;

    private String gender;

    private String keywords;

    /**
     * Kept as text: no numeric parsing or range check happens here, so any format the caller
     * supplies passes through unchanged, and the same holds for longitude.
     */
    private String latitude;

    private String longitude;

    private String zipCode;

    /**
     * Receives the controller's params argument, which is stored after prepare() is called.
     */
    private String placement;

    public static void prepare() {
    }

    public final String getAppKey() {
        return appKey;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final String getAdSpaceId() {
        return adSpaceId;
    }

    public final void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getDeviceModel() {
        return deviceModel;
    }

    public final void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final String getNetworkType() {
        return networkType;
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final String getScreenSize() {
        return screenSize;
    }

    public final void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public final String getSdkVersion() {
        return sdkVersion;
    }

    public final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public final String getImei() {
        return imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getLocale() {
        return locale;
    }

    public final void setLocale(String locale) {
        this.locale = locale;
    }

    public final String getImsi() {
        return imsi;
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final String getCarrier() {
        return carrier;
    }

    public final void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final String getPublisherId() {
        return publisherId;
    }

    public final void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public static String getDefaultAppKey() {
        return null;
    }

    public static String getDefaultAdSpaceId() {
        return null;
    }

    public static String getDefaultChannelId() {
        return null;
    }

    public final String getAgeGroup() {
        return this.ageGroup;
    }

    public final void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public final String getGender() {
        return this.gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getKeywords() {
        return this.keywords;
    }

    public final void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public final String getPlacement() {
        return this.placement;
    }

    public final void setPlacement(String placement) {
        this.placement = placement;
    }

}
