/*
 * Three page events passed to AdClient.reportEvent.
 */
package cn.obvotix.core;

/**
 * Page events sent as user-action reports.
 */
public enum PageEvent {
    ENTRY, EXIT, PGDN
}
