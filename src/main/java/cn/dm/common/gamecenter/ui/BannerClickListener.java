/*
 * Handles a tap on a banner item by picking its entry, building a Bundle for the entry's type and
 * starting the matching screen through the owner's main activity, then reporting the click. Type 1
 * opens a category screen with the banner's fields copied into an S2cClassInfocation. Type 2 opens
 * an app detail screen with a DownloadAppInfo and the owner's source type. Any other type starts
 * nothing but is still reported.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dm.common.gamecenter.bean.s2c.S2cBanner;
import cn.dm.common.gamecenter.bean.s2c.S2cClassInfocation;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.networktool.report.ReportManager;

final class BannerClickListener implements AdapterView.OnItemClickListener {
    final FineGameFragment owner;

    BannerClickListener(FineGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
            int position, long id) {
        // The modulo wraps gallery positions past the list end back onto it, e.g. with 3 banners,
        // position 7 reads entry 1.
        S2cBanner nowData = (S2cBanner) owner.bannerData.getList().get(
                position % (owner.bannerData.getList().size()));
        Bundle bundle = new Bundle();
        switch (nowData.getType()) {
        case 1:
            S2cClassInfocation info = new S2cClassInfocation();
            info.setId(nowData.getId());
            info.setName(nowData.getName());
            info.setObj_id(nowData.getObj_id());
            info.setPic(nowData.getPic());
            info.setTotal(nowData.getTotal());
            info.setType(String.valueOf(nowData.getType()));
            info.setDesc(nowData.getDesc());
            info.setTotal(nowData.getTotal());
            bundle.putSerializable("classInfocation", info);
            Intent intent = new Intent(owner.activity, CatGameActivity.class);
            intent.putExtras(bundle);
            owner.mainActivity.startActivity(intent);
            break;

        case 2:
            DownloadAppInfo downloadAppInfo = new DownloadAppInfo();
            bundle.putInt("STARTACTIVITY", owner.sourceType);
            downloadAppInfo.setAppId(nowData.getObj_id());
            downloadAppInfo.setAppName(nowData.getName());
            Intent i = new Intent(owner.activity, AppDetailActivity.class);
            bundle.putSerializable("gameListAppInfo", downloadAppInfo);
            i.putExtras(bundle);
            // With a negative request code Android sends no result back to the caller for this
            // launch.
            owner.mainActivity.startActivityForResult(i, -1);
            break;

        default:
            break;
        }
        // 上报banner点击
        ReportManager.getInstance(owner.activity).reportBanner(nowData.getId(),
                "click_banner");

    }
}
