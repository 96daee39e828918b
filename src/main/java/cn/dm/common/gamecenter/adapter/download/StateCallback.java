/*
 * A single hook, called when an update starts and when downloading first shows.
 */
package cn.dm.common.gamecenter.adapter.download;

public interface StateCallback {
	public void refresh();
}
