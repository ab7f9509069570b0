package com.parse;

/**
 * Clears Parse's static set-up, which Robolectric keeps from one test to the next, so that the
 * next test's Application can call Parse.initialize again.
 */
public final class ParseTestReset {

    private ParseTestReset() {
    }

    public static void reset() {
        ParsePlugins.reset();
        ParseCorePlugins.getInstance().reset();
    }
}
