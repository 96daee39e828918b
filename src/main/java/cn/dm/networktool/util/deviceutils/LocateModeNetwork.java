/*
 * Keeps three static int constants and a LocationTracker field; the private constructor blocks
 * outside instantiation.
 */
package cn.dm.networktool.util.deviceutils;

final class LocateModeNetwork {
  private static int MODE_NETWORK = 1;
  private static int MODE_WIFI = 2;
  private static int MODE_NETWORK_FLAG = 0;

  private LocationTracker locator;

  private LocateModeNetwork(final LocationTracker locator) {
  }
}
