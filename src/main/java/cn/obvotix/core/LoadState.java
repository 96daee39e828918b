package cn.obvotix.core;

/**
 * Landing page states; NONE is the starting value.
 */
enum LoadState {
    NONE, // 默认
    LOAD_SUCCESS, // 页面正文加载完成
    LOAD_FAILED, // 页面加载失败
    LOAD_CANCEL,
    CLOSE_LP, // 关闭落地页
    LP_URL
}
