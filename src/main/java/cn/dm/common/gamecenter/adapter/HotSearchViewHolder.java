/*
 * Caches the rank, icon and name views of one hot-search row, kept as the row's tag by
 * HotSearchAdapter.
 */
package cn.dm.common.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HotSearchViewHolder
{
  TextView rankView;
  ImageView iconView;
  TextView nameView;
}
