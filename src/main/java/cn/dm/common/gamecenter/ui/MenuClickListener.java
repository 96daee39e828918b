/*
 * Toggles the main screen's more menu under moreButton. The MorePopupMenu is created on the first
 * click and kept on the host for later clicks.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

import cn.dm.common.gamecenter.b.AppState;
import cn.dm.common.gamecenter.view.MorePopupMenu;

final class MenuClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    MenuClickListener(MainActivity host) {
        mainActivity = host;
    }

    @Override
    public final void onClick(View menuButton) {
        if (mainActivity.popupMenu == null) {
            mainActivity.popupMenu = new MorePopupMenu(mainActivity);
        }
        try {
            if (mainActivity.popupMenu != null && mainActivity.popupMenu.isShowing()) {
                mainActivity.popupMenu.dismiss();
            } else {
                // Shifts the drop-down left by 80 scaled by widthScale and truncated. With
                // widthScale 1.5 the offset is -120, and with 1.33 it is -106.
                int xOffset = -(int) (80.0f * AppState.widthScale);
                mainActivity.popupMenu.getPopupWindow().showAsDropDown(mainActivity.moreButton, xOffset, 0);
            }
        } catch (Exception popupErr) {
            popupErr.toString();
        }
    }
}
