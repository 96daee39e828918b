/*
 * Five launch outcomes: NONE, plain success or failure, and failsafe success or failure.
 */
package cn.obvotix.core;

/**
 * 打开APK 或打开APP
 */
enum LaunchAppState {
    NONE,
    LA_SUCCESS,
    LA_FAILED,
    LA_FAILSAFE_SUCCESS,
    LA_FAILSAFE_FAILED
}
