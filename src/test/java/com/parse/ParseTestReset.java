/*
 * Call reset between Robolectric tests, before the next Application starts: it resets both plugin
 * holders and nulls Parse's static eventual-save queue.
 */
package com.parse;

/**
 * Clears Parse's static set-up, which Robolectric keeps from one test to the next, so that the
 * next test's Application can call Parse.initialize again, and its queue of eventual saves, where
 * the app's crash reports wait, is made anew in that test's files.
 */
public final class ParseTestReset {

    private ParseTestReset() {
    }

    public static void reset() {
        ParsePlugins.reset();
        ParseCorePlugins.getInstance().reset();
        Parse.eventuallyQueue = null;
    }
}
