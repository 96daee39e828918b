/*
 * Starts forwarding package changes as soon as it is constructed, because the constructor
 * registers the receiver itself. Each broadcast becomes a package name and an added flag for the
 * shared DownLoadManager.
 */
package cn.dm.common.gamecenter.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.dm.download.DownLoadManager;

/**
 * Built by MainActivity: while it lives, the package added and removed broadcasts reach
 * DownLoadManager, which turns the package's download to installed or back.
 */
public final class DownloadHelper extends BroadcastReceiver {

	public DownloadHelper(Context context) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so a filter without this scheme would not match
		// them.
		filter.addDataScheme("package");
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
		// The removal that precedes an update's reinstall is not an uninstall.
		if (!added && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
			return;
		// The URI's scheme-specific part is the bare package name: package:demo.game gives
		// demo.game.
		DownLoadManager.getInstance(context).onPackageChanged(intent.getData().getSchemeSpecificPart(), added);
	}
}
