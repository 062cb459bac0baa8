/*
 * Null-tolerant emptiness checks for lists and strings, plus a digits-only test.
 */
package utils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(String text) {
        // Needs at least one ASCII digit, so "" and "-5" both give false.
        return text != null && text.matches("[0-9]+");
    }
}
