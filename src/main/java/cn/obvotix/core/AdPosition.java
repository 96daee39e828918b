/*
 * Fixed set of click locations passed to AdClient.reportClick.
 */
package cn.obvotix.core;

/**
 * Where an ad was clicked; sent as the click's "type".
 */
public enum AdPosition {
    BANNER_AD, LIST_AD, LISTAD_DOWN, DETAILS_DOWN
}
