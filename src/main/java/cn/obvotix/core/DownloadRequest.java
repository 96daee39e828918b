/*
 * Sends a download report that adds the ad's version code, version name and package to the signed
 * base parameters.
 */
package cn.obvotix.core;

/**
 * Parameter container for download request.
 *
 */
final class DownloadRequest extends BaseRequest {

    DownloadRequest(AdSession session, SdkContext context, AdInfo ad) {
        super(session, context, ad, ActionType.DOWNLOAD);

        //put download specific parameters
        params.put("vc", String.valueOf(ad.getVersionCode()));
        params.put("vn", String.valueOf(ad.getVersionName()));
        params.put("pkg", ad.getPackageName());
        params.put("id", ad.getId());
    }
}
