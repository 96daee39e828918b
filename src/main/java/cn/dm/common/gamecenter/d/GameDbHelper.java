package cn.dm.common.gamecenter.d;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类，管理本地游戏。安装，更新，卸载中需要
 */
public final class GameDbHelper extends SQLiteOpenHelper {
	/**
	 * @_app_id 游戏id
	 * @_app_apkurl 安装游戏包地址
	 * @_app_name 游戏名字
	 * @_app_loadstate 游戏状态标志位
	 * @_app_logourl 游戏图标地址
	 * @_app_packagename 游戏包名
	 * @_app_versioncode 游戏versionCode
	 * @_app_versionname 游戏版本名字
	 * @_app_size 游戏大小
	 * @_app_showsize 游戏大小展示
	 * @_app_loadtime 游戏安装时间
	 */
	public static final String GAME_TABLE = "offline_app_tab";
	public static final String ITEM_ID = "_app_id";
	public static final String APP_APK_URL = "_app_apkurl";
	public static final String APP_NAME = "_app_name";
	public static final String APP_LOADSTATE = "_app_loadstate";
	public static final String APP_LOGO_URL = "_app_logourl";
	public static final String APP_PACKAGE_NAME = "_app_packagename";
	public static final String APP_VERSION_CODE = "_app_versioncode";
	public static final String APP_VERSION_NAME = "_app_versionname";
	public static final String APP_SIZE = "_app_size";
	public static final String APP_SHOW_SIZE = "_app_showsize";
	public static final String APP_LOAD_TIME = "_app_loadtime";
	public static final String APP_TR = "_app_tr";
	public static final String APP_REF = "_app_ref";
	public static final String APP_VENDOR = "_app_vendor";

	public static final String DATABASE_NAME = "duyou_gamecenter.db";
	/**
	 * Raising this runs onUpgrade on existing databases.
	 */
	public static final int DATABASE_VERSION = 4;

	/**
	 * Static, so every helper shares the first database opened.
	 */
	private static SQLiteDatabase db = null;

	/**
	 * 游戏不同状态
	 */
	public static final int STATE_UPDATE = 6;//更新
	/**
	 * Stored in _app_loadstate. resolveTarget uses 0 for a package that is not installed.
	 */
	public static final int STATE_INSTALL = 3;//安装

	/**
	 * 游戏数据库操作依托
	 * 
	 * @param context
	 */
	public GameDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 获取数据库
	 */
	public final SQLiteDatabase getDatabase() {
		if (db == null)
			db = getWritableDatabase();
		return db;
	}

	/**
	 * 创建游戏表
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// _app_id is the primary key. GameDao.save inserts only when no row has that id.
		final String GAME_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + GAME_TABLE + " (" + ITEM_ID
				+ " int PRIMARY KEY," + APP_APK_URL + " VARCHAR," + APP_NAME + " VARCHAR," + APP_LOADSTATE
				+ " INT," + APP_LOGO_URL + " VARCHAR," + APP_PACKAGE_NAME + " VARCHAR," + APP_VERSION_CODE
				+ " VARCHAR," + APP_VERSION_NAME + " VARCHAR," + APP_SIZE + " int," + APP_SHOW_SIZE
				+ " VARCHAR," + APP_LOAD_TIME + " VARCHAR ," + APP_TR + " VARCHAR," + APP_REF + " VARCHAR,"
				+ APP_VENDOR + " VARCHAR );";

		db.execSQL(GAME_TABLE_CREATE);

	}

	/**
	 * 旧版本不高于2时建表，并补上表中缺少的列
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only databases at version 2 or below get a create here. IF NOT EXISTS leaves an existing
		// table as it is. Either way, the columns of onCreate's table that it lacks (version name,
		// showsize, tr, ref, vendor) are added, keeping its rows.
		if (oldVersion <= 2) {
			final String GAME_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + GAME_TABLE + " (" + ITEM_ID
					+ " int PRIMARY KEY," + APP_APK_URL + " VARCHAR," + APP_NAME + " VARCHAR," + APP_LOADSTATE
					+ " INT," + APP_LOGO_URL + " VARCHAR," + APP_PACKAGE_NAME + " VARCHAR," + APP_VERSION_CODE
					+ " VARCHAR," + APP_SIZE + " int," + APP_LOAD_TIME + " VARCHAR );";
			db.execSQL(GAME_TABLE_CREATE);
		}
		Cursor columns = db.rawQuery("SELECT * FROM " + GAME_TABLE + " LIMIT 0", null);
		for (String column : new String[] { APP_VERSION_NAME, APP_SHOW_SIZE, APP_TR, APP_REF, APP_VENDOR }) {
			if (columns.getColumnIndex(column) < 0)
				db.execSQL("ALTER TABLE " + GAME_TABLE + " ADD COLUMN " + column + " VARCHAR");
		}
		columns.close();
	}
}
