/*
 * Facade the app builds per publisher and app key. It wraps them, with the context, in an
 * SdkContext. Shows go to the shared StatsReporter instance, and clicks and page events go to its
 * static methods.
 */
package cn.obvotix.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's entry point to the ad reports: shown ads, clicks and page events.
 */
public final class AdClient {

    private final SdkContext sdkContext;
    private final StatsReporter reporter = StatsReporter.getInstance();

    public AdClient(Context context, String publisherId, String appKey) {
        sdkContext = new SdkContext(context, appKey, publisherId);
    }

    /**
     * Sends one impression request for all the ads, on the context's executor.
     */
    public void reportShow(List<AdInfo> ads) {
        // A shallow copy, so the caller may change its own list after the call.
        reporter.submitReports(sdkContext, new ArrayList(ads));
    }

    public void reportClick(AdInfo ad, AdPosition position) {
        StatsReporter.reportAdEvent(sdkContext, ad, position);
    }

    public void reportEvent(PageEvent event) {
        StatsReporter.reportPageEvent(sdkContext, event);
    }
}
