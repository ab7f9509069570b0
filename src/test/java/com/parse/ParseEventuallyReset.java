package com.parse;

/**
 * Parse keeps its queue of eventual saves, where the app's crash reports wait, in a static field
 * made with the files of the test that first used it. Dropping it lets the next save make one in
 * the current test's files.
 */
public final class ParseEventuallyReset {

    private ParseEventuallyReset() {
    }

    public static void reset() {
        Parse.eventuallyQueue = null;
    }
}
