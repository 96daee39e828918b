/*
 * Holds the views of one recommended-game row, filled once by FineGameRecommendItem.bindView and
 * stored as the row view's tag so reused views skip the findViewById lookups.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dm.common.gamecenter.view.CustomButton;

public final class ItemViewHolder {
	
	final FineGameRecommendItem owner;
	
	public ItemViewHolder(FineGameRecommendItem item) {
		owner = item;
	}
	
	/**
	 * 图标
	 */
	ImageView icon;
	
	/**
	 * 游戏名称
	 */
	TextView nameView;

	/**
	 * 游戏大小
	 */
	TextView sizeView;

	/**
	 * 游戏介绍
	 */
	TextView summaryView;

	/**
	 * 显示下载进度
	 */
	ProgressBar progressBar;

	/**
	 * 下载按钮
	 */
	CustomButton downloadButton;

	/**
	 * 下载父容器
	 */
	LinearLayout downloadLayout;
}
