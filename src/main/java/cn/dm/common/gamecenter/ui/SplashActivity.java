/*
 * Splash screen that records the display size, density and scale factors in AppState and picks a
 * font scale from the screen width. It then starts a thread running SplashDelayRunnable and sets
 * the download manager's storage file name.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import cn.dm.common.gamecenter.b.AppState;
import cn.dm.download.DownLoadManager;

import com.yqsy.gamecenter.R;

public class SplashActivity extends AbstractActivity {

	Handler delayHandler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppState.rawWidth = dm.widthPixels;
		AppState.rawHeight = dm.heightPixels;
		AppState.density = dm.density;
		// Scales are measured against 480 by 800 pixels, so a 720 by 1280 screen gives 1.5 and
		// 1.6.
		AppState.widthScale = AppState.rawWidth / 480f;
		AppState.heightScale = AppState.rawHeight / 800f;
		// 适配字体
		float fontScale = 1.0f;
		float realWidth = AppState.rawWidth;
		float realDensity = AppState.density;
		// Widths under 320 keep 1.0, as do widths of 720 or more at densities other than 1 and 2;
		// a screen 720 wide at density 2 gets 1.2.
		if (realWidth >= 320f && realWidth < 480f) {
			fontScale = 0.7f;
		} else if (realWidth >= 480f && realWidth < 720f) {
			fontScale = 1.0f;
		} else if (realWidth >= 720f) {
			if (realDensity == 1) {
				fontScale = 1.5f;
			} else if (realDensity == 2) {
				fontScale = 1.2f;
			}
		}

		AppState.fontScale = fontScale;
		Thread goToMainPage = new Thread(new SplashDelayRunnable(this));
		goToMainPage.start();

		DownLoadManager.getInstance(hostActivity).setStorageFileName("Duoyou");
	}

}
