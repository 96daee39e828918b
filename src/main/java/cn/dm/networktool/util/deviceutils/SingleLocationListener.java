/*
 * Takes a single location fix: the first onLocationChanged hands the location to
 * LocationTracker.setLocation with mode 2, then unregisters itself from the LocationManager it was
 * given, so later fixes are not delivered. Provider and status callbacks are ignored.
 */
package cn.dm.networktool.util.deviceutils;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import cn.dm.networktool.util.GameLogger;

final class SingleLocationListener implements LocationListener {
  private LocationManager locationManager;
  private LocationTracker locator;

  SingleLocationListener(LocationTracker locator, LocationManager locationManager) {
    this.locator = locator;
    this.locationManager = locationManager;
  }

  @Override
  public final void onLocationChanged(final Location location) {

    final GameLogger logger = DeviceUtils.logger;
    DeviceUtils.class.getSimpleName();
    LocationTracker.setLocation(locator, location, 2);
    // Removing updates after recording makes this listener fire once per registration.
    locationManager.removeUpdates(this);
  }

  @Override
  public final void onProviderDisabled(final String provider) {

  }

  @Override
  public final void onProviderEnabled(final String provider) {

  }

  @Override
  public final void onStatusChanged(final String provider, final int status,
                              final Bundle extras) {

  }
}
