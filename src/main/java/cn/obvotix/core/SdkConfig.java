/*
 * getMode always returns "online", so the online endpoints are chosen.
 */
package cn.obvotix.core;

/**
 * Reporting mode: "online" sends to the online endpoints, anything else to the offline ones.
 */
final class SdkConfig {

    static String getMode() {
        return "online";
    }
}
