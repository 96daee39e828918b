package cn.solvefen;

final class EmptyMessageNotifier implements FinishListener {
	final UpdateManager2 manager;

	EmptyMessageNotifier(UpdateManager2 m) {
		manager = m;
	}

	@Override
	public final void onFinish() {
		// Completion is signalled through the manager's handler with code 0 and no data.
		manager.handler.sendEmptyMessage(0);
	}
}
