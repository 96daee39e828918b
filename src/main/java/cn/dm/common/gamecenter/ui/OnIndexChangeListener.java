package cn.dm.common.gamecenter.ui;

/**
 * ListUpdateHandler passes the remaining update count here, not a position.
 */
public interface OnIndexChangeListener {
	public void onIndexChanged(int index);
}
