package cn.solvefen;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every received message to the update manager.
 */
final class DetectorHandler extends Handler {
	final UpdateManager2 manager;

	DetectorHandler(UpdateManager2 m) {
		manager = m;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message ends in showDialog, whatever its what or arg1 values.
		manager.showDialog();
	}
}
