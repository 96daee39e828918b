/*
 * Applies request outcomes to the owning fragment on the handler's thread, keyed by a requestid in
 * the message Bundle. When what is 1, an ItemList under "data" goes to the selected list (10001),
 * the banner (10002) or the recommendations (10003); it is stored on the fragment, cached under a
 * per-kind key and turned into rows. When what is 2 or 3, the request ends in an error state.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yqsy.gamecenter.R;

import cn.dm.common.gamecenter.c.ObjectCache;
import cn.dm.common.gamecenter.util.ActionHelper;
import cn.dm.networktool.data.ItemList;

final class DataMessageHandler extends Handler {
    final FineGameFragment owner;

    DataMessageHandler(FineGameFragment host) {
        owner = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // Read once before the switch; a Bundle without this key yields 0, which matches no
        // request case.
        int requestId = bundle.getInt("requestid");
        switch (msg.what) {
        case 1:
            if (10001 == requestId) {
                owner.statusLayout.setVisibility(View.GONE);
                owner.selectedData = (ItemList) bundle.getSerializable("data");
                if (owner.selectedData != null) {
                    owner.adReporter.reportShow(owner.selectedData);
                    owner.downloadManager.initAllDownloadAppInfoList();
                    // When hasSelectedData is set, old rows are dropped so the new result replaces
                    // them instead of appending; the same flag later scrolls to the top and is
                    // then reset.
                    if (owner.hasSelectedData) {
                        owner.selectedItems.clear();
                    }
                    // Only the first load caches the result and hides the tip after 500 ms;
                    // resetFirstLoad keeps later pages from doing either.
                    if (owner.firstLoad) {
                        new Handler().postDelayed(new HideTipTask(
                                this), 500L);
                        ObjectCache.getInstance(owner.activity).put(
                                owner.selectedData, "game2/selected");
                        FineGameFragment.resetFirstLoad(owner);
                    }
                    owner.addSelectedItems();
                    owner.fineGameAdapter.notifyDataSetChanged();
                    if (owner.hasSelectedData) {
                        owner.listView.setSelection(0);
                        FineGameFragment.resetHasSelectedData(owner);
                    }
                }
                // A null result, or one with fewer than 24 entries, switches the footer to its
                // end-of-data text.
                if (owner.selectedData == null
                        || owner.selectedData.getList().size() < 24) {
                    owner.footerLoadingText
                            .setText(R.string.network_status_point_data_over);
                }
                FineGameFragment.resetRequesting(owner);
                break;
            } else if (10002 == requestId) {
                owner.bannerData = (ItemList) bundle.getSerializable("data");
                ObjectCache.getInstance(owner.activity).put(owner.bannerData,
                        "game/banner");
                owner.showBanner();
                break;
            } else if (10003 == requestId) {
                owner.recommendData = (ItemList) bundle.getSerializable("data");
                // A null recommendation result hides the recommendation header instead of building
                // rows.
                if (owner.recommendData != null) {
                    owner.adReporter.reportShow(owner.recommendData);
                    owner.headRecommendLayout.setVisibility(View.VISIBLE);
                    owner.downloadManager.initAllDownloadAppInfoList();
                    if (owner.recommendItems != null) {
                        owner.recommendItems.clear();
                    }
                    owner.addRecommendItems();
                    ObjectCache.getInstance(owner.activity).put(
                            owner.recommendData, "game2/recom");
                    owner.showRecommendViews();
                } else {
                    owner.headRecommendLayout.setVisibility(View.GONE);
                }
                break;
            }
            break;

        case 2:
            owner.mainActivity.hideTipDelayed();
            FineGameFragment.resetRequesting(owner);
            FineGameFragment.showStatusError(owner);
            FineGameFragment.showFooterError(owner);
            break;

        case 3:
            // Only a failed selected-list request shows the request-error message; both error
            // codes then clear the requesting flag, hide the tip and show the status and footer
            // errors.
            if (10001 == requestId) {
                ActionHelper.showRequestError(owner.activity);
            }
            FineGameFragment.resetRequesting(owner);
            owner.mainActivity.hideTipDelayed();
            FineGameFragment.showStatusError(owner);
            FineGameFragment.showFooterError(owner);
            break;

        default:
            break;
        }
    }
}
