/*
 * Sends a tap on the related games list to GameSearchActivity's relatedAdapter, which starts the
 * download of the tapped position.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

final class RelatedItemClickListener implements AdapterView.OnItemClickListener {
    final GameSearchActivity activity;

    /**
     * Keeps the activity so each tap can reach its relatedAdapter.
     */
    RelatedItemClickListener(GameSearchActivity host) {
        activity = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> group, View item, int position, long id) {
        // Forwards the raw position. In a ListView with header views, that position includes the
        // headers.
        activity.relatedAdapter.download(position);
    }
}
