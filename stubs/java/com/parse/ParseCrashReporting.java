package com.parse;

import android.content.Context;

/**
 * Stand-in for Parse's crash reporting add-on, which no served Parse version holds. It reports
 * nothing: enable only takes the call that the app makes before Parse.initialize.
 */
public final class ParseCrashReporting {

    private ParseCrashReporting() {
    }

    /**
     * Does nothing, unlike the Parse add-on's enable, which switches crash reporting on.
     */
    public static void enable(Context context) {
    }
}
