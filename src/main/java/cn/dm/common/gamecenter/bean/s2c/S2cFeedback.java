/*
 * Has no fields beyond its serialVersionUID.
 */
package cn.dm.common.gamecenter.bean.s2c;

import cn.dm.networktool.data.BaseItem;

/**
 * 意见反馈的应答; the app only checks that one arrived.
 */
public class S2cFeedback extends BaseItem {
	private static final long serialVersionUID = 1L;
}
