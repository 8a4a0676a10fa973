package com.dralania.qianqian.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean hasText(String str) {
        return !isBlank(str);
    }

    /**
     * Drops spaces, '-', '(' and ')', so "+86 138-1234-5678" becomes "+8613812345678".
     */
    public static String normalizePhone(String phone) {
        if (phone == null) {
            return null;
        }
        return phone.replaceAll("[\\s\\-()]", "");
    }

    /**
     * Eleven digits starting with 13, 14, 15, 17 or 18, as Validator checks phones.
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("^(13[0-9]|14[0-9]|15[0-9]|17[0-9]|18[0-9])\\d{8}$");
    }
}
