/*
 * Keeps a reference to the EntranceActivity it was built for and declares no methods of its own.
 */
package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.util.ActivityCallback;

/**
 * 入口回调
 */
final class EntranceCallback implements ActivityCallback {

	final EntranceActivity entranceActivity;

	EntranceCallback(EntranceActivity entranceactivity) {
		entranceActivity = entranceactivity;
	}

}
