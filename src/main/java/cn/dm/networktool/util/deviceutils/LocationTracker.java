/*
 * A mutable record written through two static setters that take the tracker as their first
 * argument. Each setter overwrites locateMode, so the mode always reflects the setter that ran
 * last. The cell fields and the location fix are kept separately and are not cleared by the other
 * setter.
 */
package cn.dm.networktool.util.deviceutils;

import android.location.Location;

/**
 * Keeps the last position the locating tasks report: a GSM cell from CellLocationTask or a fix
 * from SingleLocationListener, with the mode it came by (1 cell, 2 GPS).
 */
final class LocationTracker {
  private int cid;
  private int lac;
  private int mnc;
  private int mcc;
  private Location location;
  private int locateMode;

  /**
   * Takes the serving cell, in the callers' order cid, lac, mnc, mcc.
   */
  static void setCell(final LocationTracker tracker, final int cid, final int lac,
                      final int mnc, final int mcc) {
    tracker.cid = cid;
    tracker.lac = lac;
    tracker.mnc = mnc;
    tracker.mcc = mcc;
    tracker.locateMode = 1;
  }

  /**
   * Takes a location fix and the mode it came by.
   */
  static void setLocation(final LocationTracker tracker, final Location location,
                          final int mode) {
    // No range check is made; the mode is stored as given.
    tracker.location = location;
    tracker.locateMode = mode;
  }
}
