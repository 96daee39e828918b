/*
 * Holds the views of one download row so they are looked up only once, when the row is inflated.
 * DownloadItemAdapter fills the holder and sets it as the row's tag. A controller then writes
 * names, sizes, progress and menu state through these public fields.
 */
package cn.dm.common.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dm.common.gamecenter.view.CustomButton;

/**
 * Views of one download_management_item row, kept as the row's tag and passed to
 * DownloadItemController.bind.
 */
public final class DownloadItemViewHolder {
	public ImageView icon;
	public TextView nameView;
	/**
	 * Downloaded size followed by "/", shown before totalSizeView while a download is under way.
	 */
	public TextView sizeView;
	public TextView totalSizeView;
	public ProgressBar progressBar;
	/**
	 * The adapter sets its tag to the row position on every bind.
	 */
	public CustomButton actionButton;
	/**
	 * The area around actionButton, with the same listener.
	 */
	public View menuButton;
	/**
	 * The hidden delete/detail bar that a tap on the row opens and closes.
	 */
	public View menuLayout;
	/**
	 * The delete entry of menuLayout; menuDeleteDivider separates it from the detail entry.
	 */
	public View menuDeleteButton;
	public View menuDeleteDivider;
	public View menuDetailButton;
	public TextView deleteButton;
	public TextView detailButton;
}
