/*
 * Runs one update check and, when a newer version that has not been skipped is found, builds the
 * update dialog in code and wires its three buttons. start creates an UpdateController whose
 * notifier leads back to showDialog through this object's handler. showDialog reads the version to
 * offer from Detector.latest and compares it with the installed versionCode and the skip_vc
 * preference. It then gives the confirm listener the APK file name and a path on external storage.
 * startDownload is the static step that turns a confirmed choice into a running Downloader.
 */
package cn.solvefen;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import cn.solvefen.download.Downloader;

/**
 * One update check: starts the controller, offers a newer version in a dialog (confirm, cancel,
 * skip this version) and downloads the APK the user confirms.
 */
final class UpdateChecker {
	/** SharedPreferences holding the skipped version code under skip_vc. */
	static final String PREFS_NAME = "solvefen_update";

	/** Receives the detector's finish on the creating thread and shows the dialog. */
	final Handler handler;
	/** The caller's handler, told confirm (1) or cancel (2). */
	private final Handler callerHandler;
	private final Context context;
	private final int interval;

	UpdateChecker(Context context, Handler handler, int interval) {
		this.context       = context;
		this.callerHandler = handler;
		this.interval      = interval;
		// The handler is built from this object so DetectorHandler can reach showDialog, while
		// callerHandler keeps the handler the caller passed in.
		this.handler       = new DetectorHandler(this);
	}

	/**
	 * The caller's listener declares no callbacks: the controller's thread reports to an
	 * EmptyMessageNotifier, which leads to showDialog. interval is the caller's request interval in
	 * seconds (0: check once). A failed permission check has shown its dialog and sends nothing.
	 */
	final void start(UpdateListener listener) {
		// Any exception while building or refreshing the controller is printed and swallowed, so
		// start never throws to its caller.
		try {
			UpdateController controller = new UpdateController(context, new EmptyMessageNotifier(this));
			controller.setRequestInterval(interval);
			controller.refresh();
		} catch (Exception e) {
			UpdateUtils.printStack(e);
		}
	}

	/**
	 * Shows the latest detector's version when it is newer than the installed one and has not
	 * been skipped.
	 */
	final void showDialog() {
		// When no detector has been recorded, the method returns without showing anything.
		Detector detector = Detector.latest;
		if (detector == null) {
			return;
		}
		int installed;
		try {
			// The versionCode is read for this app's own package; if that lookup fails, nothing is
			// shown.
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			UpdateUtils.printStack(e);
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String version = String.valueOf(detector.getVersionCode());
		// A version is offered only when it is strictly greater than the installed one and differs
		// from the stored skip_vc string. For example, installed 40 and detector 41 with skip_vc
		// "41" shows nothing, while the same case with no skip_vc shows the dialog.
		// SkipVersionListener is given this same decimal string to store.
		if (detector.getVersionCode() <= installed || version.equals(prefs.getString("skip_vc", null))) {
			UpdateUtils.debug(this, "No version to offer: " + version);
			return;
		}

		String title = "发现新版本 " + detector.getVersionName();
		// The name is the package, an underscore, the version code and .apk, so package p at code
		// 41 gives p_41.apk. The path is under the external storage root when it is mounted and
		// the empty string otherwise.
		String fileName = context.getPackageName() + "_" + version + ".apk";
		String filePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? new File(Environment.getExternalStorageDirectory(), fileName).getPath() : "";

		// A vertical layout holds the detector's text above a horizontal row of three buttons.
		Dialog dialog = new Dialog(context);
		dialog.setTitle(title);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(detector.getText());
		layout.addView(text);
		LinearLayout buttons = new LinearLayout(context);
		layout.addView(buttons);
		// Confirm gets everything the download and check need: dialog, caller handler, path, url,
		// md5, context, file name and title. Cancel reports to callerHandler, and skip gets an
		// editor and the version string to store.
		addButton(buttons, "立即更新", true, new DialogConfirmListener(dialog, callerHandler, filePath,
				detector.getUrl(), detector.getMd5(), context, fileName, title));
		addButton(buttons, "以后再说", false, new DialogCancelListener(callerHandler, dialog));
		addButton(buttons, "忽略此版本", false, new SkipVersionListener(dialog, prefs.edit(), version));
		dialog.setContentView(layout);
		dialog.show();
	}

	/** White text on green (confirm) or grey; black on light grey while pressed. */
	private void addButton(LinearLayout parent, String label, boolean confirm, View.OnClickListener listener) {
		// Each button gets its own pair of drawables, because the touch listener swaps its
		// background between them.
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(Color.LTGRAY);
		GradientDrawable normal = new GradientDrawable();
		normal.setColor(confirm ? 0xFF2E8B57 : Color.GRAY);
		Button button = new Button(context);
		button.setText(label);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(normal);
		// The touch listener shows its first drawable on down and its second on up.
		button.setOnTouchListener(new ButtonTouchListener(pressed, normal));
		button.setOnClickListener(listener);
		// A width of 0 with weight 1 splits the row equally among the buttons.
		parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * Downloads url to path (the app's files directory when null), checks it against md5 and
	 * opens the installer; a mismatch shows Md5MismatchCallback's message.
	 */
	static void startDownload(String url, String md5, Context context, String path) {
		// Only a null path falls back to update.apk in the app's files directory; any other value
		// is used as given.
		if (path == null) {
			path = new File(context.getFilesDir(), "update.apk").getPath();
		}
		// Md5MismatchCallback becomes the Downloader's doneListener, which is called when the
		// finished file's MD5 differs.
		new Downloader(context, url, md5, path, new Md5MismatchCallback(context)).start();
	}
}
