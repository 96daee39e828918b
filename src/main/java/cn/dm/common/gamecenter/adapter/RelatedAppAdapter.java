/*
 * Shows related apps from an ItemList of S2cGameListAppInfo as icon-and-name rows, and opens the
 * detail screen for one of them. getView renders a single row. download(position) copies the
 * item's fields into a new DownloadAppInfo and lets DownLoadManager match it against its known
 * downloads. It then starts AppDetailActivity with the result under the "gameListAppInfo" key.
 */
package cn.dm.common.gamecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;
import cn.dm.common.gamecenter.ui.AppDetailActivity;
import cn.dm.common.gamecenter.util.ImageDisplayHelper;
import cn.dm.download.DownLoadManager;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.networktool.data.ItemList;

import com.yqsy.gamecenter.R;

public final class RelatedAppAdapter extends BaseAdapter
{
  /**
   * Overwritten by each getView call, so it holds the item of the row rendered last, not a
   * selection.
   */
  private S2cGameListAppInfo currentApp;
  private Context context;
  private ItemList dataSource;
  private LayoutInflater inflater;

  public RelatedAppAdapter(Context paramContext, ItemList paramItemList)
  {
    this.context = paramContext;
    this.dataSource = paramItemList;
    this.inflater = LayoutInflater.from(paramContext);
  }

  public final void download(int paramInt)
  {
    // The position indexes the same list getView uses; a position outside it throws.
    S2cGameListAppInfo localS2cGameListAppInfo = (S2cGameListAppInfo)this.dataSource.getList().get(paramInt);
    DownloadAppInfo localDownloadAppInfo = new DownloadAppInfo();
    localDownloadAppInfo.setAppId(localS2cGameListAppInfo.getId());
    localDownloadAppInfo.setAppName(localS2cGameListAppInfo.getName());
    localDownloadAppInfo.setAppSize(localS2cGameListAppInfo.getSize());
    localDownloadAppInfo.setDownloadUrl(localS2cGameListAppInfo.getApk());
    localDownloadAppInfo.setPkgName(localS2cGameListAppInfo.getPkg());
    localDownloadAppInfo.setLogoUrl(localS2cGameListAppInfo.getIcon());
    // The version code arrives as a string; a non-numeric value makes parseInt throw
    // NumberFormatException, and no screen opens.
    localDownloadAppInfo.setVersionCode(Integer.parseInt(localS2cGameListAppInfo.getVersion_code()));
    localDownloadAppInfo.setVersionName(localS2cGameListAppInfo.getVersion());
    localDownloadAppInfo.setRefer(localS2cGameListAppInfo.getRefer());
    localDownloadAppInfo.setTr(localS2cGameListAppInfo.getTr());
    localDownloadAppInfo.setVendor(localS2cGameListAppInfo.getVendor());
    // The manager's list is initialized first. The object returned by checkAndGetDownloadAppInfo,
    // not the one built above, is what the detail screen receives.
    DownLoadManager.getInstance(this.context).initAllDownloadAppInfoList();
    DownLoadManager localDownLoadManager = DownLoadManager.getInstance(this.context);
    DownloadAppInfo localCheckedAppInfo = localDownLoadManager.checkAndGetDownloadAppInfo(localDownloadAppInfo);
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("gameListAppInfo", localCheckedAppInfo);
    Intent localIntent = new Intent(this.context, AppDetailActivity.class);
    localIntent.putExtras(localBundle);
    this.context.startActivity(localIntent);
  }

  public final int getCount()
  {
    return this.dataSource.getList().size();
  }

  public final Object getItem(int paramInt)
  {
    return this.dataSource.getList().get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A new row is inflated on every call and convertView is not reused, so no holder is kept.
    View localView = this.inflater.inflate(R.layout.related_app_item, null);
    ImageView localImageView = (ImageView)localView.findViewById(R.id.iv_app_icon);
    TextView localTextView = (TextView)localView.findViewById(R.id.tv_app_name);
    this.currentApp = ((S2cGameListAppInfo)this.dataSource.getList().get(paramInt));
    // u_list_logo is the placeholder shown while the icon loads.
    new ImageDisplayHelper(this.context, R.drawable.u_list_logo, true).displayImage(this.currentApp.getIcon(), localImageView);
    localTextView.setText(this.currentApp.getName());
    return localView;
  }
}
