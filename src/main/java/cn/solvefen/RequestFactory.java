package cn.solvefen;

/**
 * Wraps the detector URL, user agent, device id and post data in a Request, returned as
 * DetectorResponse.
 */
final class RequestFactory {
    protected static DetectorResponse createRequest(String url, String userAgent, String deviceId, String postData) {
        return new Request(url, userAgent, deviceId, postData);
    }
}
