/*
 * Callback that takes a single int progress result.
 */
package cn.dm.common.gamecenter.util;

public interface CountListener {
	public void onProgress(int resultInt);
}
