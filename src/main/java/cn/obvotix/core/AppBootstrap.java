/*
 * Holds a no-op attach hook; calling attach has no effect.
 */
package cn.obvotix.core;

import android.content.Context;

/**
 * Attaches the reports to the host app. Nothing here registers with the app: SdkContext keeps the
 * application context itself.
 */
final class AppBootstrap {

    static void attach(Context context) {
    }
}
