package com.solbetor.fist.tools;

/**
 * Checks for empty text, and for text that is a plain amount.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Digits with at most one point, spaces around them aside: "12", "12.", "12.5" or ".5". Blank
     * text and a lone point are not amounts.
     */
    public static boolean isAmount(String str) {
        return str != null && str.trim().matches("\\d+\\.?\\d*|\\.\\d+");
    }
}
