/*
 * A single no-argument finish notice; HotSearchCallback answers it with view state 2.
 */
package cn.dm.common.gamecenter.ui;

public interface SearchCallback {
    void onFinished();
}
