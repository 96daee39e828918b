/*
 * Holds the MainActivity as an UpdateListener and declares no methods of its own.
 */
package cn.dm.common.gamecenter.ui;

import cn.solvefen.UpdateListener;

final class MainActivityRef implements UpdateListener {
    final MainActivity activity;

    MainActivityRef(MainActivity host) {
        activity = host;
    }
}
