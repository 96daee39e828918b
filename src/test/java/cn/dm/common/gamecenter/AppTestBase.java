/*
 * Base for the app's Robolectric tests, which drive real activities against one StandInServer
 * shared by every test. Before each test it grants the requested permissions, mounts storage, and
 * nulls the cached static instances in the listed classes. It also clears RequestController's
 * answer cache and the server's recorded requests and failing path, and after each test it puts
 * back the default uncaught exception handler. The helpers start activities and wait by
 * alternating real sleeps with idling the main looper, so app threads can run. Others search and
 * read the view tree, so tests can assert on what is shown.
 */
package cn.dm.common.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, as the start command does: the
 * permissions the manifest asks for are granted (as a phone does at install for an app targeting
 * SDK 17), storage is mounted, and the process-wide singletons start anew for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public abstract class AppTestBase {

	/**
	 * Created once when the class loads and shared by all tests, which is why setUpApp resets its
	 * requests and failing path before each one.
	 */
	protected static final StandInServer SERVER = new StandInServer().start(0).applyToApp();

	private Thread.UncaughtExceptionHandler defaultHandler;
	protected Context context;

	@Before
	public void setUpApp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// The permissions the manifest requests are read back through GET_PERMISSIONS and granted
		// on the application's shadow.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
				.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Saved before any activity runs, so restoreCrashHandler can put it back.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Without this, instances holding an earlier test's application, context or database would
		// carry over into the next test.
		resetSingletons("cn.dm.download.DownLoadManager", "cn.dm.common.gamecenter.util.CrashHandler",
				"cn.dm.common.gamecenter.util.SharedPrefs", "cn.dm.common.gamecenter.util.ToastHelper",
				"cn.dm.common.gamecenter.util.AdReporter", "cn.dm.common.gamecenter.c.ObjectCache",
				"cn.dm.common.gamecenter.c.FlyAnimator", "cn.dm.common.gamecenter.d.GameDbManager",
				"cn.dm.common.gamecenter.d.GameDao", "cn.dm.common.gamecenter.d.GameDbHelper",
				"cn.dm.networktool.report.ReportManager", "cn.dm.networktool.stat.EventRecorder",
				"cn.dm.networktool.util.ToastManager", "cn.obvotix.core.StatsReporter", "cn.obvotix.core.SdkContext",
				"cn.solvefen.ConfDb");
		// answerCache is a static map, and clearing it keeps answers from an earlier test from
		// standing in for new server requests.
		Field answers = Class.forName("cn.dm.networktool.request.RequestController").getDeclaredField("answerCache");
		answers.setAccessible(true);
		((java.util.Map<?, ?>) answers.get(null)).clear();
		SERVER.clearRequests();
		// Passing null turns off simulated failures for every path.
		SERVER.setFailing(null);
	}

	@After
	public void restoreCrashHandler() {
		// MainActivity installs the app's CrashHandler, which ends the process on any crash.
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
	}

	/** Nulls each class's static fields that hold its own instance, a database or a context. */
	private static void resetSingletons(String... classNames) throws Exception {
		for (String name : classNames) {
			Class<?> type = Class.forName(name);
			for (Field field : type.getDeclaredFields()) {
				int mod = field.getModifiers();
				// A field is cleared only when it is static, not final, not primitive, and typed
				// as its own class or as an android.* type. So a static instance of CrashHandler
				// inside CrashHandler, or a static Context, is nulled, while static ints and
				// constants are left alone.
				if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()
						&& (field.getType() == type || field.getType().getName().startsWith("android."))) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** Starts an activity from its intent through create, start, resume and its first layout. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		// The intent must name a component, because the activity class is loaded from it.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
	}

	protected <T extends Activity> T start(Class<T> type) throws ClassNotFoundException {
		return start(new Intent(context, type));
	}

	/** The activity that the given one started last, started in turn. */
	protected static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity removes each intent it returns, so two calls to next follow two
		// different starts.
		return start(waitFor(() -> shadowOf(from).getNextStartedActivity()));
	}

	/** Lets the app's worker threads and the main looper run for a while. */
	protected static void idle(long millis) {
		try {
			// The real sleep lets worker threads make progress, and idling afterward runs whatever
			// they posted to the main looper.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt flag is restored rather than lost.
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the supplier gives a value, for at most 20 s. */
	protected static <T> T waitFor(Supplier<T> value) {
		// 200 tries with idle(100) between them make the 20 s bound. The value is read right after
		// idling, so a result posted to the looper is seen in the same pass.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T result = value.get();
			if (result != null) {
				return result;
			}
			idle(100);
		}
		throw new AssertionError("not reached in 20 s");
	}

	protected static void waitUntil(BooleanSupplier condition) {
		// The condition becomes TRUE or null so that waitFor can poll it.
		waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
	}

	/** Waits for the stand-in server to have received a request under the path. */
	protected static List<StandInServer.Recorded> requestsTo(String path) {
		// Returns the requests only once at least one has arrived under the path.
		return waitFor(() -> SERVER.requests(path).isEmpty() ? null : SERVER.requests(path));
	}

	/** "offset/limit" of each request's body. */
	protected static List<String> pages(List<StandInServer.Recorded> requests) {
		List<String> out = new ArrayList<>();
		for (StandInServer.Recorded r : requests) {
			// Each body must be a JSON object with integer offset and limit; for example
			// {"offset":20,"limit":10} gives 20/10.
			JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
			out.add(body.get("offset").getAsInt() + "/" + body.get("limit").getAsInt());
		}
		return out;
	}

	/** Installs a package as the device would, with a launcher activity; flags as ApplicationInfo's. */
	protected void install(String pkg, int versionCode, String versionName, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = versionName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.flags = flags;
		info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
		shadowOf(context.getPackageManager()).installPackage(info);
		// The package gets a Main activity with a MAIN/LAUNCHER filter, so launch-intent lookups
		// for pkg find it.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	/** Shows the list's last row (the footer) and lets a scroll come to rest there, as a finger's does. */
	protected static void scrollToEnd(AbsListView list) {
		list.setSelection(list.getCount() - 1);
		// setSelection alone may not have laid the list out yet, so this waits until the last row
		// is really visible.
		waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		for (int state : new int[] { AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE }) {
			// reportScrollStateChange is called by reflection with TOUCH_SCROLL and then IDLE, so
			// the list's OnScrollListener sees a drag that comes to rest.
			ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
					ClassParameter.from(int.class, state));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a thread of the app's class with that simple name is still running. */
	protected static boolean running(String threadClass) {
		// Matches the simple name of each live thread object's class, not the thread's name.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getSimpleName().equals(threadClass));
	}

	protected static void click(View view) {
		// performClick runs the listener at once, and idling then runs what it posted.
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the visible TextViews under the view, one a line. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	/** The first view under the view (or itself), depth first, that passes the test, or null. */
	protected static View find(View view, Predicate<View> test) {
		if (test.test(view)) {
			return view;
		}
		// Children are searched in index order and the first match wins; a view that is not a
		// ViewGroup has no children, so the loop is skipped.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The view with the id in the row (or cell) that shows the text, or null. */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T inRow(View list, String text, int id) {
		View v = find(list, t -> t instanceof TextView && text.contentEquals(((TextView) t).getText()));
		// Walks up from the TextView whose text equals the given text, through its parents, until
		// one contains the id. The nearest enclosing row or cell with that id is used.
		for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.findViewById(id) != null) {
				return (T) v.findViewById(id);
			}
		}
		return null;
	}

	/** The text of the TextView with the id in the row that shows the text, or null. */
	protected static String label(View list, String text, int id) {
		TextView view = inRow(list, text, id);
		// The found view is cast to TextView, so the id must belong to one.
		return view == null ? null : view.getText().toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with all its children, and TextViews with
		// empty text add no line.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
