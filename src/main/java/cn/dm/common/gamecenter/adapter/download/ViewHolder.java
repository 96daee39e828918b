/*
 * Caches one list row's child views; bindView stores it as the row's tag so a recycled row skips
 * the findViewById lookups.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dm.common.gamecenter.view.CustomButton;

final class ViewHolder {
	ImageView icon;
	TextView name;
	View secondaryMain;
	TextView type;
	ProgressBar progressBar;
	CustomButton actionButton;
	TextView infoText;
	LinearLayout downloadLayout;
}
