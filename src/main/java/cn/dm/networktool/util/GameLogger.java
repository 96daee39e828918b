/*
 * Instance and static logging methods for several levels, all with empty bodies, so no call writes
 * output or changes state. No shown method reads the fields, and neither constructor sets
 * logPrefix, which stays null.
 */
package cn.dm.networktool.util;

/**
 * Game logger. All logging calls are no-ops.
 */
public class GameLogger {
    private String logPrefix;
    /**
     * Static but not final, so the tag can be reassigned; nothing shown does so.
     */
    private static String LOG_TAG = "DomobGamecenter";
    private static final boolean DEBUG_ENABLED = false;
    private static final boolean RELEASE_MODE = true;

    public GameLogger() {
    }

    /**
     * The prefix argument is discarded.
     */
    public GameLogger(final String prefix) {
    }

    public static void info(final String text, final String value) {
    }

    private static void warn(final String text, final String value) {
    }
    
    public static void debug(final String text, final String value) {
    }

    private static void error( final String text, final String value) {
    }

    private static void verbose(final String text, final String value) {
    }
    
    private static void flush() {
    }

    public final void logInfo(final String message) {
    }

    public final void logDebug(final String message) {
    }

    private void logWarn(final String message) {
    }

    private void logError(final String message) {
    }

    public final void logVerbose(final String message) {
    }

    public final void logTrace(final String message) {
    }

    public final void logNotice(final String message) {
    }

    public final void logFatal(final String message) {
    }

    private void logWarning(final String message) {
    }

    public final void logException(final String message) {
    }

    /**
     * Has no body, so the static fields keep their values.
     */
    public static void reset() {
    }
}
