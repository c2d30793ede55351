package com.dorvobex.merchant.config;

import android.os.Environment;

public class AppPaths {
    /** The app's folder on external storage; ends with a slash. */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/DorvoBex/";
}
