/*
 * Any click on a view with this listener opens MainActivity from the entrance activity; the
 * clicked view itself is not inspected.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Intent;
import android.view.View;

final class EntranceClickListener implements android.view.View.OnClickListener {

	final EntranceActivity entranceActivity;

	EntranceClickListener(EntranceActivity entranceactivity) {
		entranceActivity = entranceactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(entranceActivity, MainActivity.class);
		entranceActivity.startActivity(intent);
	}
}
