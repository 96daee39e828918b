/*
 * Background loop that advances the banner gallery while the fragment's running flag is true. Each
 * step is posted to bannerHandler, so the gallery itself changes on that handler's thread.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Message;

final class BannerAutoScrollThread extends Thread {
	final FineGameFragment fragment;

	BannerAutoScrollThread(FineGameFragment owner) {
		this.fragment = owner;
	}

	@Override
	public final void run() {
		while (this.fragment.running) {
			// Wait five seconds without touch before moving to the next banner
			int i = 0;
			while (i < 50) {
				i++;
				try {
					Thread.sleep(100L);
				} catch (InterruptedException ignored) {
				}
				if (this.fragment.touching)
					i = 0;
			}
			// scrollTick only ever grows. It is sent as arg1, but BannerHandler reads the field
			// directly and uses it as the gallery position.
			this.fragment.scrollTick = (1 + this.fragment.scrollTick);
			Message msg = this.fragment.bannerHandler.obtainMessage(0,
					this.fragment.scrollTick, 0);
			this.fragment.bannerHandler.sendMessage(msg);
		}
	}
}
