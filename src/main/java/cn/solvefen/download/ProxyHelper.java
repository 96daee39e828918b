/*
 * Picks an HTTP proxy for downloads from the device's preferred APN. getProxy first classifies the
 * active network. On wifi it skips the APN lookup. Otherwise it queries the telephony carriers
 * provider and, if the first row has a non-empty host, a non-zero port and an APN other than
 * ctwap, builds an HTTP proxy from them. Any other outcome, including an exception, gives null.
 */
package cn.solvefen.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import cn.solvefen.UpdateManager;
import cn.solvefen.UpdateUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class ProxyHelper
{

public ProxyHelper()
{
}

protected static Proxy getProxy(Context context)
{
  // Stays empty for networks other than mobile or wifi, or when there is no active network.
  String networkType = "";
  Cursor cursor = null;
  Proxy domainProxy = null;
  try
  {
    // Without the permission the type stays empty, so the APN query still runs.
    if(context.checkCallingOrSelfPermission(
        "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_DENIED)
    {
      Log.e("update",
          "Cannot access user\'s network type.  Permissions are not set.");
      networkType = "";
    }else{
    	NetworkInfo info = ((ConnectivityManager)context.getSystemService(
        "connectivity")).getActiveNetworkInfo();
      if(info != null){
        int type = info.getType();
        // Mobile networks use the subtype name, falling back to "GPRS" when the subtype has no
        // name.
        if(type == ConnectivityManager.TYPE_MOBILE) {
	          networkType = info.getSubtypeName();
	          if(networkType == null) {
	            networkType = "GPRS";
	          }
        } else if(type == ConnectivityManager.TYPE_WIFI){
        	networkType = "wifi";
        }
      }
    }
    
    if(networkType != null && networkType.equals("wifi")){
      if(UpdateManager.getDebugMode()) {
        Log.d("update", "download network is wifi, don't read apn.");
      }
    } else {
      Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
      // Only non-wifi networks reach this query; on wifi the cursor stays null and the method
      // returns null below.
      cursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null,
          null, null);
    }

    // Only the first row is read, as the preferred APN.
    if(cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      String proxyStr = cursor.getString(cursor
          .getColumnIndexOrThrow("proxy"));
      int port = cursor.getInt(cursor.getColumnIndexOrThrow("port"));
      String apn = cursor.getString(cursor.getColumnIndexOrThrow("apn"));
      UpdateUtils.verbose(ProxyHelper.class.getSimpleName(), "Proxy: " + proxyStr
          + " port: " + port + " apnType: " + apn);
      // The ctwap comparison ignores case; an APN of ctwap gives no proxy even when a host and
      // port are set.
      if(proxyStr != null && !proxyStr.equals("") && port != 0 && (!apn.equalsIgnoreCase("ctwap"))) {
        if(UpdateManager.getDebugMode())
          Log.d("update", "download use proxy " + proxyStr + " port:" + port);
          domainProxy = new Proxy(Proxy.Type.HTTP,
              new InetSocketAddress(proxyStr, port));
      }
    } else {
      // no preferred APN row: return without the summary log
      if(cursor != null)
        cursor.close();
      // A missing or empty result returns null before the final debug log.
      return null;
    }
  } catch (Exception e) {
    // Exceptions are printed and swallowed; the proxy assignment is the try block's last step, so
    // null is returned here.
    e.printStackTrace();
  }
  // The cursor is closed on every path that reaches this point, including after a caught
  // exception.
  if(cursor != null)
    cursor.close();
  if(UpdateManager.getDebugMode())
    Log.d("update", "download use proxy " + (domainProxy != null));
  
  return domainProxy;
}
}
