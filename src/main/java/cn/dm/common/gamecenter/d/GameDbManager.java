/*
 * Opens the writable game database once, from the first context given, and hands it to GameDao for
 * save, query and delete. save swallows any exception, so a failed write is silent; queryAll
 * returns a cursor the caller must close.
 */
package cn.dm.common.gamecenter.d;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 游戏数据库存取管理 insert update query delete的调用
 * 通过管理实例对象的sqlite的操作
 * 通过游戏管理实例对象调用GameDao使用
 */
public final class GameDbManager {
	private static GameDbManager instance = null;

	private SQLiteDatabase db;

	private GameDbManager(Context context) {
		db = new GameDbHelper(context).getDatabase();
	}

	/**
	 * 获取游戏区实例管理对象
	 * @param context 此时当前框架上下文
	 */
	public static GameDbManager getInstance(Context context) {
		if (instance == null) {
			instance = new GameDbManager(context);
		}
		return instance;
	}

	/**
	 * 游戏数据实体的保存
	 */
	public final void save(Object data) {
		try {
			GameDao.getInstance().save(db, data);
		} catch (Exception e) {

		}
	}

	/**
	 * 游戏数据实体的查询所有的游戏信息
	 */
	public final Cursor queryAll() {
		return GameDao.getInstance().queryAll(db);
	}

	/**
	 * 游戏数据的删除
	 */
	public final void deleteByPackage(String pkg) {
		GameDao.getInstance().deleteByPackage(db, pkg);
	}
}
