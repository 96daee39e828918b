/*
 * Keeps the installed-app scan and the local game table in step and counts the games that have
 * updates. refresh starts a GameUpdateThread, which calls scanInstalledGames and buildUpdateParam
 * and sends the request; GameListHandler then calls saveGame, loadGamesFromDb and filterAndNotify
 * for each returned game. The lists and the listener, response and handler fields are
 * package-level so that the handler and the thread can use them. loadGamesFromDb marks each row
 * with an update, install or zero state by comparing the stored version code with the installed
 * one.
 */
package cn.dm.common.gamecenter.d;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import cn.dm.common.gamecenter.b.AppState;
import cn.dm.common.gamecenter.bean.s2c.S2cNativeGameInfo;
import cn.dm.common.gamecenter.util.ActivityCallback;
import cn.dm.common.gamecenter.util.GameListener;
import cn.dm.networktool.data.ItemList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地游戏操作管理类
 * 扫描，更新，删除游戏
 */
public final class InstalledGameManager {
	private String installTimeKey = "app_install_time";
	Context context;

	List allGames = new ArrayList();//数据库中本地推荐游戏

	/**
	 * Games whose target is STATE_UPDATE, rebuilt by filterAndNotify.
	 */
	List updatableGames = new ArrayList();
	List packageNames = new ArrayList();//包名

	GameListener listener;
	ItemList response;
	/**
	 * Built while the manager is constructed, so it binds to that thread's Looper and
	 * handleMessage runs there; Handler's constructor throws if that thread has no Looper.
	 */
	Handler handler = new GameListHandler(this);
	/**
	 * Static map from package name to scanned entry, cleared and refilled by each scan and shared
	 * by every manager instance.
	 */
	private static final Map gameByPackage = new HashMap();

	
	public InstalledGameManager(Context ctx) {
		this.context = ctx;
	}

	/**
	 * 扫描本地安装的游戏列表
	 */
	public final List scanInstalledGames() {
		gameByPackage.clear();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pinfos = pm.getInstalledPackages(0);
		List deviceAppData = new ArrayList();
		for (PackageInfo app : pinfos) {
			// Only apps without FLAG_SYSTEM are kept, which also leaves out updated system apps,
			// since they keep that flag.
			if ((app.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				S2cNativeGameInfo localGame = new S2cNativeGameInfo();
				String localName = app.applicationInfo.loadLabel(pm).toString();
				localGame.setName(localName);
				Drawable appIcon = app.applicationInfo.loadIcon(pm);
				localGame.setAppIcon(appIcon);
				String sourcedir = app.applicationInfo.sourceDir;
				File apkF = new File(sourcedir);
				// Install time is taken as the APK file's last-modified time in ms;
				// File.lastModified gives 0 when the file is missing or unreadable.
				long installTime = apkF.lastModified();
				String logTag = installTimeKey;
				String logMsg = "install time is:" + installTime;
				localGame.setInstallTime(installTime);
				localGame.setPkg(app.packageName);
				localGame.setVersion_code(String.valueOf(app.versionCode));
				localGame.setVersion(app.versionName);
				deviceAppData.add(localGame);
				gameByPackage.put(app.packageName, localGame);
			}
		}
		return deviceAppData;
	}
	
	/**
	 * 拼接更新请求参数：包名,版本号;包名,版本号
	 */
	public static String buildUpdateParam(List deviceGameData) {
		String updateParams = "";
		// For example, a.b at version 3 and c.d at version 10 give a.b,3;c.d,10, with no separator
		// after the last pair; null or empty input gives an empty string.
		if (deviceGameData != null && deviceGameData.size() > 0) {
			for (int i = 0; i < deviceGameData.size(); i++) {
				S2cNativeGameInfo tempData = (S2cNativeGameInfo) deviceGameData.get(i);
				if (i != deviceGameData.size() - 1) {
					updateParams += tempData.getPkg() + "," + tempData.getVersion_code() + ";";
				} else {
					updateParams += tempData.getPkg() + "," + tempData.getVersion_code();
				}
			}

		}
		return updateParams;

	}

	public final void saveGame(final S2cNativeGameInfo game) {
		GameDbManager.getInstance(context).save(game);
	}

	public final void deleteGame(String pkg) {
		GameDbManager.getInstance(context).deleteByPackage(pkg);
	}

	/**
	 * 加载游戏游戏实体
	 */
	public final void loadGamesFromDb(List list) {
		Cursor cursor;
		cursor = GameDbManager.getInstance(context).queryAll();
		// The list is cleared first, so after a failure it holds only the rows read so far; each
		// row's target comes from resolveTarget, not from the stored load state.
		list.clear();
		S2cNativeGameInfo game;
		try {
			while (cursor.moveToNext()) {
				game = new S2cNativeGameInfo();
				game.setId(cursor.getInt(cursor.getColumnIndex("_app_id")));
				game.setName(cursor.getString(cursor.getColumnIndex("_app_name")));
				game.setPkg(cursor.getString(cursor.getColumnIndex("_app_packagename")));
				game.setIcon(cursor.getString(cursor.getColumnIndex("_app_logourl")));
				game.setApk(cursor.getString(cursor.getColumnIndex("_app_apkurl")));
				game.setVersion_code(cursor.getString(cursor.getColumnIndex(GameDbHelper.APP_VERSION_CODE)));
				game.setVersion(cursor.getString(cursor.getColumnIndex(GameDbHelper.APP_VERSION_NAME)));
				game.setSize(cursor.getInt(cursor.getColumnIndex(GameDbHelper.APP_SIZE)));
				game.setShow_size(cursor.getString(cursor.getColumnIndex(GameDbHelper.APP_SHOW_SIZE)));
				game.setTr(cursor.getString(cursor.getColumnIndex(GameDbHelper.APP_TR)));
				game.setRefer(cursor.getString(cursor.getColumnIndex(GameDbHelper.APP_REF)));
				game.setVendor(cursor.getString(cursor.getColumnIndex(GameDbHelper.APP_VENDOR)));
				game.setTarget(resolveTarget(game));
				list.add(game);
			}
			cursor.close();
		} catch (Exception e) {
			cursor.close();
		}
	}

	private int resolveTarget(S2cNativeGameInfo game) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info;
		int target;
		try {
			info = pm.getPackageInfo(game.getPkg(), 0);
			// For example, installed 12 against stored "15" gives STATE_UPDATE, while 15 or more
			// gives STATE_INSTALL. A missing package gives 0. A missing or non-numeric stored code
			// offers no update, and the rows after it still load.
			if (info.versionCode >= Integer.parseInt(game.getVersion_code())) {
				target = GameDbHelper.STATE_INSTALL;
			} else {
				target = GameDbHelper.STATE_UPDATE;
			}
		} catch (PackageManager.NameNotFoundException e) {
			target = 0;
		} catch (NumberFormatException e) {
			target = GameDbHelper.STATE_INSTALL;
		}
		return target;
	}

	/**
	 *监听回调过滤操作
	 * @param allGames  数据库游戏实体
	 * @param targetGames 需要更新的游戏
	 * 过滤出需要更新的游戏
	 */
	public static void filterAndNotify(List allGames, List targetGames) {
		//数据库游戏实体
		int count;
		// Rebuilds targetGames from scratch: targets 3, 6, 0 and 6 keep two games, and
		// countListener, when set, receives 2.
		targetGames.clear();
		if (allGames != null && allGames.size() > 0) {
			for (int i = 0; i < allGames.size(); i++) {
				if (((S2cNativeGameInfo) allGames.get(i)).getTarget() == GameDbHelper.STATE_UPDATE) {
					targetGames.add((S2cNativeGameInfo) allGames.get(i));
				}
			}
		}
		if (targetGames != null) {
			count = targetGames.size();
		} else {
			count = 0;
		}
		if (AppState.listener != null) {
			ActivityCallback callback = AppState.listener;
		}
		if (AppState.countListener != null) {
			AppState.countListener.onProgress(count);
		}
	}

	/**
	 * 更新扫描请求服务器
	 */
	public final void refresh() {
		// Clears listener, then starts a new scan-and-request thread; each call starts another
		// thread.
		listener = null;
		new GameUpdateThread(this).start();
	}
}
