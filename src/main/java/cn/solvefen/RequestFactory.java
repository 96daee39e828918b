package cn.solvefen;

/**
 * Wraps the app and device identifiers in a Request, returned as DetectorResponse.
 */
final class RequestFactory {
    protected static DetectorResponse createRequest(String appId, String appVersion, String channel, String deviceId) {
        return new Request(appId, appVersion, channel, deviceId);
    }
}
