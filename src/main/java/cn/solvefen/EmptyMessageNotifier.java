package cn.solvefen;

final class EmptyMessageNotifier implements FinishListener {
	final UpdateChecker checker;

	EmptyMessageNotifier(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void onFinish() {
		// Completion is signalled through the checker's handler with code 0 and no data.
		checker.handler.sendEmptyMessage(0);
	}
}
