/*
 * Request body holding one pkg string; GameUpdateThread sets it to the joined package,version list
 * that buildUpdateParam returns.
 */
package cn.dm.common.gamecenter.bean.c2s;

import cn.dm.networktool.model.BaseModel;

/**
 * 本地游戏信息请求实体类
 *
 * 传递packageName字段给联网查询后返回数据内容
 *
 */
public class C2sNativeGameInfo extends BaseModel{
    
	private String pkg;

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
	
	
}
