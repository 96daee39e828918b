/*
 * Toggles the action buttons of a clicked download row and closes the buttons of the previously
 * selected row if they are showing, keeping the selected position in the page's selectedPosition.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.dm.common.gamecenter.adapter.download.DownloadItemController;

final class ExpandItemClickListener implements AdapterView.OnItemClickListener {

	final DownloadManagementPage panel;

	ExpandItemClickListener(DownloadManagementPage panel) {
		this.panel = panel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// With a single row the selection is forced to 0, so every click on it takes the
			// same-item branch and only toggles it.
			if (panel.items.size() == 1) {
				panel.selectedPosition = 0;
			}
			if (panel.selectedPosition == position) { // 点击同一个item
				((DownloadItemController) panel.items.get(position))
					.updateButtonVisibility();
			} else { // 点击不同的item
				((DownloadItemController) panel.items.get(position))
					.updateButtonVisibility();
				// -1 means no row is selected, and the size check skips an index past the current
				// end of the list.
				if (panel.selectedPosition != -1
					&& panel.selectedPosition <= panel.items.size() - 1) {
					if (((DownloadItemController) panel.items
						.get(panel.selectedPosition)).getButtonVisibility() == android.view.View.VISIBLE) {
						((DownloadItemController) panel.items
							.get(panel.selectedPosition))
							.updateButtonVisibility();
					}
				}

				panel.selectedPosition = position;
			}
		} catch (Exception exception) {

		}
	}

}
