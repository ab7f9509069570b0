/*
 * Null-tolerant text checks that differ only on blanks: for "  ", isNotEmpty is true and hasText
 * is false; for null or "" both are false.
 */
package com.obnotor.tezexcursion.helper;

public final class StringUtils {

    /**
     * True for a non-null text of at least one character; blanks count.
     */
    public static boolean isNotEmpty(final CharSequence str) {
        return str != null && str.length() > 0;
    }

    /**
     * True when the text holds a character other than blanks.
     */
    public static boolean hasText(final CharSequence str) {
        return str != null && str.toString().trim().length() > 0;
    }
}
