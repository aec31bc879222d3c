/*
 * Holds fifteen string values that one constructor fills. The class has no getters or setters, so
 * only this class or reflection can read the values.
 */
package com.video.oneshort.model;

public class AppInfoBean {
    private String phone_model;
    private String appName;
    private String appIcon;
    private String appVersion;
    private String appVersionName;
    private String osVersion;
    private String mobileBrand;
    private String network;
    private String channel;
    private String packageName;
    private String app_sdk;
    private String isRoot;
    private String platform;
    private String language;
    private String oaid;

    /**
     * Arguments are assigned by position, so callers must pass them in exactly this order.
     * Swapping two neighbours, such as appVersion and appVersionName, still compiles but stores
     * each value in the wrong field. isRoot is a String, not a boolean.
     */
    public AppInfoBean(String phone_model, String appName, String appIcon, String appVersion, String appVersionName, String osVersion, String mobileBrand, String network, String channel, String packageName, String app_sdk, String isRoot, String platform, String language, String oaid) {
        this.phone_model = phone_model;
        this.appName = appName;
        this.appIcon = appIcon;
        this.appVersion = appVersion;
        this.appVersionName = appVersionName;
        this.osVersion = osVersion;
        this.mobileBrand = mobileBrand;
        this.network = network;
        this.channel = channel;
        this.packageName = packageName;
        this.app_sdk = app_sdk;
        this.isRoot = isRoot;
        this.platform = platform;
        this.language = language;
        this.oaid = oaid;
    }
}
