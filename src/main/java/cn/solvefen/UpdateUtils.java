/*
 * Static helpers for the update code: logging under the tag "update", MD5 digests of strings and
 * files written as lowercase hex, a digit-only check, and a dialog whose button finishes the
 * hosting activity. Every logging method, and printStack, does nothing unless UpdateManager
 * reports debug mode.
 */
package cn.solvefen;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UpdateUtils {
	private static String cachedValue = null;

	protected static void logInfo(String info) {
		if (UpdateManager.getDebugMode()) {
			Log.d("update", info);
		}
	}

	/**
	 * A String source is used as the tag verbatim. Any other object gives its simple class name,
	 * e.g. "class cn.solvefen.Foo" gives "Foo". A null source gives an empty tag.
	 */
	private static void logWithLevel(Object from, String msg, int level) {
		if (UpdateManager.getDebugMode()) {
			String keyTag = "";
			if (from != null) {
				if (from instanceof String) {
					keyTag = from.toString();
				} else {
					String tag = from.getClass().toString();
					keyTag = tag.substring(tag.lastIndexOf(".") + 1);
				}
			}

			// Levels 0 to 3 map to debug, error, warn and verbose; any other level logs nothing.
			switch (level) {
			case 0:
				Log.d("update", keyTag + ":: " + msg);
				return;
			case 1:
				Log.e("update", keyTag + "::" + msg);
				break;
			case 2:
				Log.w("update", keyTag + "::" + msg);
				return;
			case 3:
				Log.v("update", keyTag + "::" + msg);
			}
		}
	}

	public static void debug(Object from, String msg) {
		logWithLevel(from, msg, 0);
	}

	public static void error(Object from, String msg) {
		logWithLevel(from, msg, 1);
	}

	public static void warn(Object from, String msg) {
		logWithLevel(from, msg, 2);
	}

	public static void verbose(Object from, String msg) {
		logWithLevel(from, msg, 3);
	}

	public static void debugTagged(String tag, String msg) {
		if (UpdateManager.getDebugMode()) {
			Log.d("update", tag + ":: " + msg);
		}
	}

	protected static void logError(String info) {
		if (UpdateManager.getDebugMode()) {
			Log.e("update", info);
		}
	}

	public static String md5(String string) {
		String result;
		// Null or empty input, and any digest or encoding failure, gives an empty string instead
		// of a hash.
		if ((string == null) || (string.length() == 0)) {
			result = "";
		} else {
			try {
				MessageDigest algorithm = MessageDigest.getInstance("MD5");

				algorithm.reset();
				// Hashing the UTF-8 bytes keeps the result independent of the platform's default
				// charset.
				algorithm.update(string.getBytes("UTF-8"));

				result = toHex(algorithm.digest());
			} catch (Exception ex) {
				result = "";
				printStack(ex);
			}
		}
		return result;
	}

	public static String fileMd5(String filename) {
		String value = "";
		InputStream stream = null;

		try {
			try {
				stream = new FileInputStream(filename);

				byte[] buffer = new byte[1024];

				MessageDigest algorithm = MessageDigest.getInstance("MD5");
				int read;
				// read returns -1 at end of file, which ends the loop; each pass feeds only the
				// bytes actually read.
				while ((read = stream.read(buffer)) > 0) {
					algorithm.update(buffer, 0, read);
				}

				value = toHex(algorithm.digest());
			} catch (Exception ex) {
				// On failure the value stays empty, so callers get "" for a missing or unreadable
				// file.
				logWithLevel("", "getFileMD5 has an exception " + ex.getMessage(), 1);
			}
		} finally {
			// The stream is closed whether or not hashing succeeded; a failed close is only
			// printed.
			if (stream != null)
				try {
					stream.close();
				} catch (IOException ex) {
					printStack(ex);
				}
		}
		return value;
	}

	private static String toHex(byte[] digest) {
		StringBuilder _stringBuilder = new StringBuilder();
		for (byte _in : digest) {
			// Masking with 0xFF turns negative bytes positive, so -1 becomes 255 and gives "ff";
			// one-digit results are zero-padded, so 10 gives "0a" and every byte adds exactly two
			// characters.
			String _theHex = Integer.toHexString(_in & 0xFF);
			if (_theHex.length() == 1) {
				_stringBuilder.append("0").append(_theHex);
			} else {
				_stringBuilder.append(_theHex);
			}
		}
		return _stringBuilder.toString();
	}

	public static boolean isNumeric(String number) {
		// The star also allows zero digits, so an empty string counts as numeric.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(number);
		return m.matches();
	}

	public static void showDialog(Context context, String title, String message) {
		// The only button is a negative one, and pressing it finishes the activity through
		// FinishOnClickListener.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton("确定", new FinishOnClickListener(context)).show();
	}

	public static void printStack(Throwable ex) {
		if (UpdateManager.getDebugMode())
			ex.printStackTrace();
	}
}
