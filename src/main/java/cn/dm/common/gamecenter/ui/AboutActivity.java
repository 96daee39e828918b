/*
 * Shows the about screen: it titles the shared header "关于", attaches the inherited back listener
 * to the header's back area, shows the installed version name and renders a tappable website link.
 */
package cn.dm.common.gamecenter.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.gamecenter.R;

/**
 * 关于界面
 */
public class AboutActivity extends AbstractActivity {

	private TextView versionTv;
	private TextView linkTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		TextView titiletv = (TextView) findViewById(R.id.more_activity_title_tv_content);
		titiletv.setText("关于");
		LinearLayout backLl = (LinearLayout) findViewById(R.id.more_activity_title_ll_back);
		backLl.setOnClickListener(backClickListener);

		versionTv = (TextView) findViewById(R.id.about_tv_versionname);
		linkTv = (TextView) findViewById(R.id.about_tv_link);

		versionTv.setText("版本号 : " + getAppVersion());
		linkTv.setText(Html
				.fromHtml("官网 : <a href=\"http://www.gamecenter.example\">www.gamecenter.example</a> "));
		// Html.fromHtml only styles the anchor; LinkMovementMethod is what lets a tap on it open
		// the link.
		linkTv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Looks up this app's own package in the package manager and returns its versionName; if the
	 * lookup throws NameNotFoundException, the literal default is returned unchanged.
	 */
	private String getAppVersion() {
		String version = "1.2.0";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

}
