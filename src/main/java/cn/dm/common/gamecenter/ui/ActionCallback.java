/*
 * A single no-argument callback that is run through onAction.
 */
package cn.dm.common.gamecenter.ui;

public interface ActionCallback {
	public void onAction();
}
