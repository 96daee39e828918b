/*
 * Each online path has an offline twin under "offline/". CoreUtils.resolveUrl appends the chosen
 * path to {base}/ad/.
 */
package cn.obvotix.core;

/**
 * Ad server endpoints, as paths under the server's /ad/.
 */
enum Endpoint {
    GENERIC_ONLINE("generic"),
    GENERIC_OFFLINE("offline/generic"),
    CLICK_ONLINE("click"),
    CLICK_OFFLINE("offline/click"),
    IMPRESSION_ONLINE("impression"),
    IMPRESSION_OFFLINE("offline/impression");

    final String path;

    Endpoint(String path) {
        this.path = path;
    }
}
