/*
 * A non-instantiable holder. The logger is tagged with the simple name DeviceUtils.
 */
package cn.dm.networktool.util.deviceutils;

import cn.dm.networktool.util.GameLogger;

/**
 * Holds the logger the locating code of this package shares.
 */
final class DeviceUtils {
  static final GameLogger logger = new GameLogger(DeviceUtils.class.getSimpleName());

  private DeviceUtils() {
  }
}
