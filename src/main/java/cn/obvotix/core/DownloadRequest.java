package cn.obvotix.core;

/**
 * Parameter container for download request.
 *
 */
final class DownloadRequest extends BaseRequest {

    final AdSession session3;

    DownloadRequest(AdSession session, SdkContext context, AdInfo ad) {
        super(session, context, ad, ActionType.DOWNLOAD);
        session3 = session;

        //put download specific parameters
        params.put("vc", String.valueOf(ad.getVersionCode()));
        params.put("vn", String.valueOf(ad.getVersionName()));
        params.put("pkg", ad.getPackageName());
        params.put("id", ad.getId());
    }
}
