/*
 * Callback with a single method that takes the remaining update count.
 */
package cn.dm.common.gamecenter.ui;

/**
 * ListUpdateHandler and UpdateGamesController pass the remaining update count here.
 */
public interface OnCountChangeListener {
	public void onCountChanged(int count);
}
