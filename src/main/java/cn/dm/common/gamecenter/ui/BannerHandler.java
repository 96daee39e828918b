/*
 * Applies banner scroll requests on the handler's thread. What 0 moves the gallery to scrollTick.
 * What 10000 restores bannerPosition without animation and then fakes a right key press to step
 * one item forward.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

final class BannerHandler extends Handler {
	final FineGameFragment fragment;

	BannerHandler(FineGameFragment owner) {
		this.fragment = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.fragment.bannerGallery.setSelection(this.fragment.scrollTick);
			break;
		case 10000:
			this.fragment.bannerGallery.setSelection(this.fragment.bannerPosition, false);
			this.fragment.bannerGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		}
	}
}
