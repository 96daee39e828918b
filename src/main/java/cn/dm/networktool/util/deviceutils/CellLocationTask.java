/*
 * Reads the telephony service's network operator and, on a GSM phone with a known cell, passes the
 * cell id, LAC, MNC and MCC to LocationTracker.setCell for the tracker it was built with. As a
 * Runnable, it runs on whatever thread the caller picks. Every exception inside run is caught, so
 * a failed lookup leaves the tracker unchanged.
 */
package cn.dm.networktool.util.deviceutils;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import cn.dm.networktool.util.GameLogger;

final class CellLocationTask implements Runnable {
  private LocationTracker locator;
  private final Context context;

  CellLocationTask(final LocationTracker locator,
                          final Context contextIn) {
    this.locator = locator;
    context = contextIn;
  }

  @Override
  public final void run() {
    GameLogger logger = DeviceUtils.logger;
    DeviceUtils.class.getSimpleName();
    try {
      final TelephonyManager tm = (TelephonyManager)
          context.getSystemService(Context.TELEPHONY_SERVICE);
      if (tm != null) {
        logger = DeviceUtils.logger;
        DeviceUtils.class.getSimpleName();

        logger = DeviceUtils.logger;
        DeviceUtils.class.getSimpleName();
        new StringBuilder("Network Operator: ").append(
            tm.getNetworkOperator());
        // Five characters is the shortest operator string that holds a three-digit MCC plus a
        // two-digit MNC.
        if ((tm.getNetworkOperator() != null)
            && (tm.getNetworkOperator().length() >= 5)) {
          // Only GSM phones are read; CDMA, SIP and no-phone types fall to default and do nothing.
          switch (tm.getPhoneType()) {
          case TelephonyManager.PHONE_TYPE_GSM:
            final CellLocation cellLocation = tm.getCellLocation();
            if (cellLocation != null) {
              final GsmCellLocation gsmCell = (GsmCellLocation) cellLocation;
              final int cid = gsmCell.getCid();
              final int lac = gsmCell.getLac();
              // Integer.valueOf throws NumberFormatException if the operator has non-digits, and
              // the catch below absorbs it.
              final int mcc = Integer.valueOf(
                  tm.getNetworkOperator().substring(0, 3));
              // The rest is the MNC, two or three digits; for example, "46001" gives mcc 460 and
              // mnc 1.
              final int mnc = Integer.valueOf(
                  tm.getNetworkOperator().substring(3));
              LocationTracker.setCell(locator, cid, lac, mnc, mcc);
            }
            break;
          default:
            break;
          }
        }
      }
    } catch (final Exception e) {
      logger = DeviceUtils.logger;
    }
  }
}
