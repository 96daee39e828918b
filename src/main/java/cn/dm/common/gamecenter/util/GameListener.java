package cn.dm.common.gamecenter.util;

/**
 * Marker interface with no methods.
 */
public interface GameListener {
}
