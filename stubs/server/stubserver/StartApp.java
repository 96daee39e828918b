package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.yqsy.gamecenter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.dm.common.gamecenter.ui.MainActivity;

/**
 * The README's start command, `mvn test -Dtest=StartApp`: the host's part of running the app, and no
 * more. It starts the stand-in server, points the app's server setting at it, then starts the app
 * under Robolectric as a phone would: the manifest's launcher activity, through the splash to the
 * home screen. It waits until the featured page has loaded from the server, prints the texts the
 * screen shows and saves a picture of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer server = new StandInServer().start(0).applyToApp();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// A phone grants an app that targets SDK 17 the permissions its manifest asks for at install.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
			Activity activity = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
			System.out.println("started " + activity.getClass().getSimpleName());
			while (!(activity instanceof MainActivity)) {
				Activity current = activity;
				Intent next = waitFor(() -> shadowOf(current).getNextStartedActivity());
				activity = launch(next);
				System.out.println("started " + activity.getClass().getSimpleName());
			}
			ListView featured = activity.findViewById(R.id.lv_home_boutique);
			waitFor(() -> featured.getCount() > featured.getHeaderViewsCount() + featured.getFooterViewsCount() ? featured : null);
			for (int i = 0; i < 20; i++) { // let icons and the update check arrive
				idle(100);
			}
			View root = activity.getWindow().getDecorView();
			StringBuilder texts = new StringBuilder();
			collectTexts(root, texts);
			System.out.println("home screen shows:" + texts);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				StringBuilder dialogTexts = new StringBuilder();
				collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
				System.out.println("dialog shows:" + dialogTexts);
			}
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/home.png");
			try (OutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition gives a value (the app works on its own threads). */
	private static <T> T waitFor(java.util.function.Supplier<T> condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			T value = condition.get();
			if (value != null) {
				return value;
			}
			idle(100);
		}
		throw new AssertionError("the app did not get there in 30 s");
	}

	private static void idle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void collectTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
