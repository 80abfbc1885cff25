package com.example.lingzhi.app.util;

import java.util.regex.Pattern;

/**
 * Checks for real-name verification: a person's name and a mainland resident ID number.
 */
public class RegularUtil {

    /**
     * A Chinese name of 2 to 15 characters, optionally with the middle dot of minority names.
     */
    public static boolean isLegalName(String name) {
        if (name == null) {
            return false;
        }
        return Pattern.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·•]{0,13}[\\u4e00-\\u9fa5]$", name);
    }

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * An 18-character ID number (17 digits, a valid birth date and the right check character) or
     * an older 15-digit one.
     */
    public static boolean personIdValidation(String id) {
        if (id == null) {
            return false;
        }
        if (Pattern.matches("^[1-9]\\d{7}((0[1-9])|(1[0-2]))((0[1-9])|([12]\\d)|(3[01]))\\d{3}$", id)) {
            return true;
        }
        if (!Pattern.matches("^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))((0[1-9])|([12]\\d)|(3[01]))\\d{3}[0-9Xx]$", id)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
