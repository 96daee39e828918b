package stubserver;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.yqsy.gamecenter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.dm.common.gamecenter.AppTestBase;
import cn.dm.common.gamecenter.ui.MainActivity;

/**
 * The README's start command, `mvn test -Dtest=StartApp`: the host's part of running the app, and no
 * more. Through AppTestBase it starts the stand-in server and points the app's server setting at it;
 * then it starts the app under Robolectric as a phone would: the manifest's launcher activity, through
 * the splash to the home screen. It waits until the featured page has loaded from the server, prints
 * the texts the screen shows and saves a picture of it to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void run() throws Exception {
		Activity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		System.out.println("started " + activity.getClass().getSimpleName());
		while (!(activity instanceof MainActivity)) {
			activity = next(activity);
			System.out.println("started " + activity.getClass().getSimpleName());
		}
		ListView featured = activity.findViewById(R.id.lv_home_boutique);
		waitUntil(() -> featured.getCount() > featured.getHeaderViewsCount() + featured.getFooterViewsCount());
		for (int i = 0; i < 20; i++) { // let icons and the update check arrive
			idle(100);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("home screen shows:\n" + texts(root));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog shows:\n" + texts(dialog.getWindow().getDecorView()));
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + png.getAbsolutePath());
	}
}
