/*
 * Lists the runtime environments the app can run against, one per constant.
 */
package com.dorvobex.merchant.config;

/**
 * 运行环境
 */
public enum Environment_Enum {
    TEST,
    GRAYSCALE,
    OFFICIAL,
    WANGCHAO_TEST,
    GUODONG_TEST,
    CHUNYANG_TEST,
    ZEJIONG_TEST
}
