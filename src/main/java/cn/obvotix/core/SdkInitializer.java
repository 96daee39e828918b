/*
 * init and start only touch the two singletons, so that both exist before their first use.
 */
package cn.obvotix.core;

/**
 * One-time set-up, run by the first SdkContext: creates the shared session and reporter.
 */
final class SdkInitializer {

    static void init() {
        AdSession.getInstance();
    }

    static void start() {
        StatsReporter.getInstance();
    }
}
