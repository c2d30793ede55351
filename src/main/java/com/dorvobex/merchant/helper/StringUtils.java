package com.dorvobex.merchant.helper;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** 6-16 digits or letters */
    private static final Pattern PASSWORD = Pattern.compile("^[0-9a-zA-Z]{6,16}$");

    /** true for null or "" */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 0 when the text is not an int */
    public static int toInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A count typed into the amount dialog arrives as "5.0"; shown as "5". */
    public static String formatCount(String str) {
        try {
            return String.valueOf((long) Double.parseDouble(str));
        } catch (Exception e) {
            return str;
        }
    }

    /** 11-digit mainland mobile number */
    public static boolean isMobileNumber(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isPhoneNumber(String str) {
        return isMobileNumber(str);
    }

    public static boolean isValidPassword(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }
}
