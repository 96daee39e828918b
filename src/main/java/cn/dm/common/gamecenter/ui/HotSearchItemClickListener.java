/*
 * Runs a search for a tapped hot word: it hides the keyboard, logs the word with TCAgent, puts it
 * in the search box, switches to view state 1 and requests the search.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.dm.common.gamecenter.bean.s2c.S2cHotSearchInfo;

import com.tendcloud.tenddata.TCAgent;

final class HotSearchItemClickListener implements AdapterView.OnItemClickListener {
    final GameSearchActivity activity;

    HotSearchItemClickListener(GameSearchActivity host) {
        activity = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
        activity.hideKeyboard();
        // position indexes hotWordsData's list directly, so that list must be in the same order
        // as the displayed items.
        S2cHotSearchInfo hotInfo = (S2cHotSearchInfo) activity.hotWordsData.getList().get(position);
        TCAgent.onEvent(activity.hostActivity, "搜索-点击搜索按钮 + keyword",
                "搜索-点击搜索按钮 + keyword" + hotInfo.getW());
        // The same word fills the box and the request, so the shown text always matches what is
        // searched.
        activity.searchInput.setText(hotInfo.getW());
        activity.setViewState(1);
        activity.requestSearch(hotInfo.getW());
    }
}
