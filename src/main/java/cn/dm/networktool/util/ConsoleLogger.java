/*
 * Static logging entry points that take a text and a value; every body is empty, so calls print
 * nothing and change no state.
 */
package cn.dm.networktool.util;

/**
 * Console logger. All logging calls are no-ops.
 */
public final class ConsoleLogger {

	public static void info(final String text,final String value) {
	}

	private static void warn(final String text, final String value) {
	}

    public static void debug(final String text, final String value) {
   }

    private static void error(final String text, final String value) {
    }

    private static void verbose(final String text, final String value) {
    }
  
}
