/*
 * Holds compile-time build constants (debug flag, package, build type, flavor, version code and
 * name, channel) and the base addresses the app sends requests to.
 */
package com.dorvobex.merchant;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.dorvobex.merchant";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "offline";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "1.0.3";
    public static final String SERVER_URL = "http://app.example";
    public static final String TICKET_GAIN_URL = "http://card.example/ticket/gain";
    public static final String CHANNEL = "OFFICIAL";
}
