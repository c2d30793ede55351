/*
 * Read-only version record holding a code, a description and a url as Strings, each "" when
 * absent; versionCode is text, not a number.
 */
package com.dorvobex.merchant.http.entity;

public class Version_Entity {
    private String versionCode = "";
    private String versionDesc = "";
    private String versionUrl = "";

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getVersionUrl() {
        return versionUrl;
    }
}
