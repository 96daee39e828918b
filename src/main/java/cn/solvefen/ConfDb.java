/*
 * Process-wide SQLite helper for the update tool. It is built on the application context, so no
 * activity is held. Callers read the UUID and the config through cursors they must close.
 * initConfig must run once while the table is empty, because no other code here inserts a row, and
 * both queries read rows ordered by _id.
 */
package cn.solvefen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

/**
 * The update tool's database: table conf holds one row with the device UUID, the server-side
 * disable window and the request interval.
 */
final class ConfDb extends SQLiteOpenHelper {
	private static ConfDb instance;

	private ConfDb(Context context) {
		// The database file is opened, and onCreate run, only on the first getReadableDatabase or
		// getWritableDatabase call.
		super(context, "solvefen_conf.db", null, 1);
	}

	static synchronized ConfDb getInstance(Context context) {
		if (instance == null) {
			instance = new ConfDb(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE conf (_id INTEGER PRIMARY KEY AUTOINCREMENT, _uuid TEXT, _dis_flag INTEGER,"
				+ " _dis_time INTEGER, _dis_timestamp INTEGER, _interval INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The device UUID, column _uuid; the caller closes the cursor. */
	Cursor query() {
		return getReadableDatabase().query("conf", new String[] { "_uuid" }, null, null, null, null, "_id");
	}

	/** The disable window and interval; the caller closes the cursor. */
	Cursor queryConfig() {
		return getReadableDatabase().query("conf",
				new String[] { "_dis_flag", "_dis_time", "_dis_timestamp", "_interval" }, null, null, null, null, "_id");
	}

	/** Writes the first row: a new UUID, enabled, and interval 1 (the controller's default). */
	void initConfig() {
		ContentValues values = new ContentValues();
		// Each call inserts a new row with a fresh UUID. Because the queries order by _id, a
		// caller reading the first row sees the oldest one.
		values.put("_uuid", UUID.randomUUID().toString());
		values.put("_dis_flag", 0);
		values.put("_dis_time", 0L);
		values.put("_dis_timestamp", 0L);
		values.put("_interval", 1);
		getWritableDatabase().insert("conf", null, values);
	}
}
