/*
 * When the search work finishes, switches GameSearchActivity to view state 2.
 */
package cn.dm.common.gamecenter.ui;

final class HotSearchCallback implements SearchCallback {
    final GameSearchActivity activity;

    HotSearchCallback(GameSearchActivity host) {
        activity = host;
    }

    @Override
    public final void onFinished() {
        activity.setViewState(2);
    }
}
