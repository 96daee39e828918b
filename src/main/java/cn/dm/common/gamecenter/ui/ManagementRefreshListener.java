/*
 * Marks the host's downloads as changed, so the next switch to the download tab schedules one
 * panel refresh.
 */
package cn.dm.common.gamecenter.ui;

final class ManagementRefreshListener implements ActionCallback {
    final ManagementActivity activity;

    ManagementRefreshListener(ManagementActivity host) {
        activity = host;
    }

    @Override
    public final void onAction() {
        activity.downloadsChanged = true;
    }
}
