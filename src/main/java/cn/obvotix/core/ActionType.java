/*
 * Seven ad action kinds, NONE first; ordinals follow declaration order.
 */
package cn.obvotix.core;

enum ActionType {
    NONE, DOWNLOAD, LANDINGPAGE, CLICK, IMPRESSION, USER_ACTION, LAUNCH_APP
}
