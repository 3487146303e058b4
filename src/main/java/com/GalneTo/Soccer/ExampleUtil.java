/*
 * Two string checks: whether a string is null or blank, and whether it matches the tag and alias
 * pattern.
 */
package com.GalneTo.Soccer;

import java.util.regex.Pattern;

public class ExampleUtil {

    // 极光别名规则：字母、数字、下划线、汉字及 @!#$&*+=.|
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * The whole string must match. An empty string fails because the class needs at least one
     * character, and a null argument makes Pattern.matcher throw.
     */
    public static boolean isValidTagAndAlias(String s) {
        return TAG_ALIAS.matcher(s).matches();
    }
}
