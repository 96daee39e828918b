/*
 * Marker interface with no methods; EntranceHelper stores one in AppState.
 */
package cn.dm.common.gamecenter.util;

public interface ActivityCallback {
}
