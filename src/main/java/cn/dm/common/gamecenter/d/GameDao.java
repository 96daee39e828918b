/*
 * Saves one game into the local game table, reads all rows and deletes rows by package. save looks
 * for a row with the game's id, then either updates only the load-state and version columns or
 * inserts every column. The ContentValues field is replaced on each save; queryAll and
 * deleteByPackage are static and keep no state.
 */
package cn.dm.common.gamecenter.d;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dm.common.gamecenter.bean.s2c.S2cNativeGameInfo;

/**
 * 游戏数据表操作
 */
public final class GameDao {
	private static GameDao instance = null;

	/**
	 * 游戏数据表的内容映射
	 */
	private ContentValues values = null;
	int debugCount = 0;

	private GameDao() {

	}

	/**
	 * 单例获取dao
	 */
	public static GameDao getInstance() {
		if (instance == null) {
			instance = new GameDao();
		}
		return instance;
	}

	/**
	 * 保存游戏，已存在则更新状态和版本
	 */
	public final void save(SQLiteDatabase db, Object data) {
		Cursor cursor = null;
		try {
			// data must be an S2cNativeGameInfo; a wrong type or any failure in the query, update
			// or insert is caught, and nothing is written.
			S2cNativeGameInfo game = (S2cNativeGameInfo) data;
			// The id is concatenated into the clause; for example, id 57 gives _app_id=57, matched
			// against the integer primary key.
			String where = GameDbHelper.ITEM_ID + "=" + game.getId();
			String idDebug = "myTag 当前size是ID是：" + debugCount + ":"
					+ game.getId();
			cursor = db.query(GameDbHelper.GAME_TABLE, null, where, null, null,
					null, null, null);
			values = new ContentValues();

			// An existing row keeps its URL, name, icon, package and other stored fields; only the
			// three columns below change.
			if (cursor.getCount() > 0) {
				String debugMsg = "myTag 修改的数据id和appname target是：" + game.getId()
						+ ";" + game.getName() + ";" + game.getTarget();
				values.put(GameDbHelper.APP_LOADSTATE, game.getTarget());
				values.put(GameDbHelper.APP_VERSION_CODE,
						game.getVersion_code());
				values.put(GameDbHelper.APP_VERSION_NAME, game.getVersion());
				db.update(GameDbHelper.GAME_TABLE, values, where, null);

			} else {
				values.put(GameDbHelper.ITEM_ID, game.getId());
				values.put(GameDbHelper.APP_APK_URL, game.getApk());
				values.put(GameDbHelper.APP_NAME, game.getName());
				values.put(GameDbHelper.APP_LOADSTATE,
						game.getTarget());
				values.put(GameDbHelper.APP_LOGO_URL, game.getIcon());
				values.put(GameDbHelper.APP_PACKAGE_NAME, game.getPkg());
				values.put(GameDbHelper.APP_VERSION_CODE,
						game.getVersion_code());
				values.put(GameDbHelper.APP_VERSION_NAME, game.getVersion());
				values.put(GameDbHelper.APP_SIZE, game.getSize());
				values.put(GameDbHelper.APP_SHOW_SIZE, game.getShow_size());
				values.put(GameDbHelper.APP_LOAD_TIME, game.getInstallTime());
				values.put(GameDbHelper.APP_TR, game.getTr());
				values.put(GameDbHelper.APP_REF, game.getRefer());
				values.put(GameDbHelper.APP_VENDOR, game.getVendor());
				String debugInsert = "myTag 插入的数据id和appname target是：" + game.getId()
						+ ";" + game.getName() + ";" + game.getTarget() + ";"
						+ game.getVersion_code();
				db.insert(GameDbHelper.GAME_TABLE, null, values);
			}
		} catch (Exception e) {
		} finally {

			// The cursor is closed on every path, including after a caught exception.
			if (cursor != null)
				cursor.close();
		}

	}

	/**
	 * 所有的本地推荐游戏
	 */
	public static Cursor queryAll(SQLiteDatabase db) {
		// Returns an open cursor over every row and column; the caller must close it.
		return db.query(GameDbHelper.GAME_TABLE, null, null, null, null, null,
				null);
	}

	public static void deleteByPackage(SQLiteDatabase sqldb, String pkg) {
		// The package name is bound as an argument rather than concatenated, and a package with no
		// matching row deletes nothing.
		sqldb.delete(GameDbHelper.GAME_TABLE,
				GameDbHelper.APP_PACKAGE_NAME + " = ? ", new String[] { pkg });
		String debugDelete = "======被删除的游戏包名是 ： " + pkg;
	}
}
