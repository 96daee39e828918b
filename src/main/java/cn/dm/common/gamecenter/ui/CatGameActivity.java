/*
 * Lists the games of one category. onCreate reads an S2cClassInfocation from the "classInfocation"
 * extra, shows its name as the title, builds a GameListTabView for its id, adds that view to fill
 * listLayout and starts loading data. If the extra is missing, no list is created.
 * onActivityResult passes a returned DownloadAppInfo, together with the request code, to
 * gameListView.updateItemDownload.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dm.common.gamecenter.bean.s2c.S2cClassInfocation;
import cn.dm.download.bean.DownloadAppInfo;

import com.tendcloud.tenddata.TCAgent;
import com.yqsy.gamecenter.R;

public class CatGameActivity extends AbstractActivity {

	private LinearLayout backButton;
	private TextView titleText;
	private LinearLayout listLayout;
	private S2cClassInfocation classInfo;
	private GameListTabView gameListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cat_gamelist);
		listLayout = (LinearLayout) findViewById(R.id.catgame_listlayout);
		titleText = (TextView) findViewById(R.id.more_activity_title_tv_content);

		backButton = (LinearLayout) findViewById(R.id.more_activity_title_ll_back);

		backButton.setOnClickListener(backClickListener);

		Bundle infoBundle = this.getIntent().getExtras();
		if (infoBundle != null) {
			classInfo = (S2cClassInfocation) infoBundle
					.getSerializable("classInfocation");
			if (classInfo != null) {
				titleText.setText(classInfo.getName());
				int catid = classInfo.getId();
				// The list is created with the category id; the byte 0 argument is passed as it
				// stands.
				gameListView = new GameListTabView(this, catid, (byte) 0);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				// The view must be created and added before loadData runs, so the loaded items
				// have a place to appear.
				listLayout.addView(gameListView.createView(), params);
				gameListView.loadData();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the launched screen set no result intent. AppDetailActivity, for
		// example, sets one only when its downloadState is nonzero.
		if (data != null) {
			Bundle bundle = data.getExtras();
			DownloadAppInfo downloadAppInfo = (DownloadAppInfo) bundle
					.getSerializable("downloadappinfo");
			if (downloadAppInfo != null) {
				// The request code used to launch the screen is passed through with the returned
				// record.
				gameListView.updateItemDownload(requestCode, downloadAppInfo);
			}
		}
	}
}
