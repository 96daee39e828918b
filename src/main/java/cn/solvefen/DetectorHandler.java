package cn.solvefen;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every received message to the update checker.
 */
final class DetectorHandler extends Handler {
	final UpdateChecker checker;

	DetectorHandler(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message ends in showDialog, whatever its what or arg1 values.
		checker.showDialog();
	}
}
