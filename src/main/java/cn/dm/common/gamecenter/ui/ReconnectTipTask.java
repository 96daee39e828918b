/*
 * Reaches the main activity through the receiver's fragment and shows the tip when it runs.
 */
package cn.dm.common.gamecenter.ui;

/**
 * Runs 500 ms after a reconnect reload and calls the main activity's showTipDelayed.
 */
final class ReconnectTipTask implements Runnable {
	final NetworkChangeReceiver receiver;

	/**
	 * Keeps the receiver so run can follow its fragment to the activity.
	 */
	ReconnectTipTask(NetworkChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		this.receiver.fragment.mainActivity.showTipDelayed();
	}
}
