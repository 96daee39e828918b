/*
 * Seven download and install stages, from start through auto-run.
 */
package cn.obvotix.core;

/**
 * Download and install events sent as download reports.
 */
enum DownloadEvent {
    DL_START, DL_REPEAT, DL_FINISH, DL_FAILED, DL_CANCEL, INSTALL_SUCCESS, AUTO_RUN
}
