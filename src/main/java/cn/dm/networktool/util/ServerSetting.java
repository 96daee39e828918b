/*
 * Reads the property on every call, so changing it redirects all later requests. When it is unset,
 * requests go to local port 8080.
 */
package cn.dm.networktool.util;

/**
 * The one setting for every server the app talks to: the game center, statistics, ad and update
 * servers share this base URL. Runs and tests set the system property "gamecenter.server" to the
 * stand-in server on this machine.
 */
public final class ServerSetting {

	public static String baseUrl() {
		return System.getProperty("gamecenter.server", "http://127.0.0.1:8080");
	}
}
