package cn.dm.networktool.util;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.dm.networktool.data.BaseItem;
import cn.dm.networktool.data.ItemList;

/**
 * JSON 转换.
 */
public final class JsonBundleParser {
	
	private static Gson gson = new GsonBuilder().create();
	
	/**
	 * 转换网络返回数据为Bundle.
	 * 
	 * @param jsonString json字符串
	 * @param className 类的名字
	 * @return Bundle
	 */
	public final Bundle parseResponse(final String jsonString,
			final String className) {
		Bundle bundle = new Bundle();
		// A blank or whitespace-only class name, or a null or empty string, returns an empty
		// Bundle with no "json_return" key.
		if (ToastManager.isEmpty(className)) {
			return bundle;
		}
		if (jsonString == null || jsonString.length() <= 0) {
			return bundle;
		}
		// "json_return" is 1 whenever parseJsonData returns and -1 when an exception escapes it,
		// such as malformed JSON, an unknown class or a named class that is not a BaseItem.
		try {
			Bundle data = parseJsonData(jsonString, className);
			bundle.putBundle("response_data", data);
			bundle.putInt("json_return", 1);
		} catch (Exception e) {
			bundle.putInt("json_return", -1);
			e.toString();
		}
		return bundle;
	}

	private Bundle parseJsonData(String jsonData, String className) {
		if (jsonData == null || jsonData.length() <= 0) {
			return null;
		}
		getClass().toString();
		Bundle bundle = new Bundle();
		try {
			// Only a '[' as the very first character selects the list path. Leading whitespace or
			// a later '[' falls to the single-object path.
			switch (jsonData.indexOf("[")) {
			case 0:
				//array
				List<BaseItem> resList = new ArrayList<BaseItem>();
				JSONArray res = new JSONArray(jsonData);
				for (int i = 0; i < res.length(); i++) {
					JSONObject json = res.getJSONObject(i);
					// Every element must be a JSON object, and the named class must extend
					// BaseItem.
					resList.add((BaseItem)gson.fromJson(json.toString(), Class.forName(className)));
				}
				ItemList itemList = new ItemList();
				itemList.setList(resList);
				bundle.putSerializable("data", itemList);
				break;
			default:
				//single
				BaseItem single = (BaseItem)gson.fromJson(jsonData, Class.forName(className));
				bundle.putSerializable("data", single);
				break;
			}
		} catch (JsonSyntaxException e) {
			String errorMsg = "JsonSyntaxException \n"+  e.toString();
			throw new IllegalArgumentException(errorMsg, e);
		} catch (ClassNotFoundException e) {
			String errorMsg = "ClassNotFoundException \n"+  e.toString();
			throw new IllegalArgumentException(errorMsg, e);
		} catch (JSONException e) {
			String errorMsg = "JSONException \n"+  e.toString();
			throw new IllegalArgumentException(errorMsg, e);
		}
		// A parse or class-loading error goes up to parseResponse, which reports json_return -1.
		return bundle;
	}
}
