package cn.dm.common.gamecenter.bean.s2c;

import cn.dm.networktool.data.BaseItem;

public class S2cFeedback extends BaseItem {
}
