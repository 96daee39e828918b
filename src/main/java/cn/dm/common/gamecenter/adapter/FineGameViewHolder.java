/*
 * Holds the views of one row built by FineGameAdapter.bindView, stored as the row's tag so a
 * recycled row skips the lookups. DownloadButtonController and its updateButton write into these
 * fields.
 */
package cn.dm.common.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dm.common.gamecenter.view.CustomButton;

public final class FineGameViewHolder
{

  public ImageView icon;
  public LinearLayout downloadLayout;
  public CustomButton downloadButton;
  public LinearLayout progressLayout;
  public ProgressBar progressBar;
  public TextView type;
  public TextView name;
  public View itemLayout;
  final FineGameAdapter adapter;

  public FineGameViewHolder(FineGameAdapter paramFineGameAdapter)
  {
    this.adapter = paramFineGameAdapter;
  }
}
