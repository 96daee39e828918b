/*
 * Holds three static int mode constants and a LocationTracker field; its constructor is private.
 */
package cn.dm.networktool.util.deviceutils;

final class LocateModeGps {
  private static int MODE_GPS = 2;
  private static int MODE_CELL = 1;
  private static int GPS = 0;

  private LocationTracker locator;

  private LocateModeGps(LocationTracker locator) {
  }
}
