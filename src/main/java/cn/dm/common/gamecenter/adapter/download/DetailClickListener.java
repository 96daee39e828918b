/*
 * Opens AppDetailActivity for the owner's download record, passing the record as a serializable
 * extra and flagging the screen as an update view.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dm.common.gamecenter.ui.AppDetailActivity;

final class DetailClickListener implements View.OnClickListener {
	final NativeGameDownloader owner;

	DetailClickListener(NativeGameDownloader nativeGameDownloader) {
		this.owner = nativeGameDownloader;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("gameListAppInfo", this.owner.downloadInfo);
		Intent intent = new Intent(this.owner.context, AppDetailActivity.class);
		// The flag is added after the Intent is built but before putExtras copies the bundle, so
		// it still reaches the activity.
		bundle.putBoolean("isupdate", true);
		intent.putExtras(bundle);
		this.owner.context.startActivity(intent);
	}
}
