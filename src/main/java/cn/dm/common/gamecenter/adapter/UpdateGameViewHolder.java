/*
 * Holds the views of one row in the update-games list: name, icon, size, current version, download
 * button, progress bar and layouts. UpdateGamesAdapter fills it in each getView, stores it as the
 * row's tag and passes it to the item's bindItem.
 */
package cn.dm.common.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dm.common.gamecenter.view.CustomButton;

public final class UpdateGameViewHolder
{

  public TextView name;
  public ImageView icon;
  public CustomButton downloadButton;
  public ProgressBar progressBar;
  public TextView size;
  public TextView currentVersion;
  public LinearLayout updateLayout;
  public LinearLayout secondTextLayout;
  public View itemLayout;
  final UpdateGamesAdapter adapter;

  public UpdateGameViewHolder(UpdateGamesAdapter paramUpdateGamesAdapter)
  {
    this.adapter = paramUpdateGamesAdapter;
  }
}
