/*
 * Click listener that fixes an adapter and a row position when created and, on each click, passes
 * both to AdapterBase.handleItemClick.
 */
package cn.dm.common.gamecenter.adapter;

import android.view.View;

final class ItemClickListener
  implements View.OnClickListener
{
  final AdapterBase owner;
  private int position;

  public ItemClickListener(AdapterBase paramAdapterBase, int paramInt)
  {
    this.owner = paramAdapterBase;
    this.position = paramInt;
  }

  public final void onClick(View paramView)
  {
    AdapterBase.handleItemClick(this.owner, this.position);
  }
}
