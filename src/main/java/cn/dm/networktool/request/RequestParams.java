/*
 * An immutable description of one request, which RequestTask turns into a URL and a JSON body. The
 * two strings together also form the answer-cache key, so params with the same path, version, type
 * and serialised model share one cached answer.
 */
package cn.dm.networktool.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.google.gson.Gson;

import cn.dm.networktool.model.BaseModel;
import cn.dm.networktool.util.ServerSetting;

/**
 * 请求参数: the server path, the version string and the int that travel in the query string, and
 * the request bean that travels as the JSON body.
 */
public class RequestParams {

	private static Gson gson = new Gson();

	private final String path;
	private final String version;
	private final BaseModel model;
	private final int type;

	/**
	 * @param path 服务器路径, with or without a leading "/"
	 * @param version sent as the query parameter v
	 * @param model 请求实体, sent as the JSON body
	 * @param type sent as the query parameter t
	 */
	public RequestParams(String path, String version, BaseModel model, int type) {
		this.path = path;
		this.version = version;
		this.model = model;
		this.type = type;
	}

	/**
	 * 无请求实体的请求; its body is "{}".
	 */
	public RequestParams(String path, String version, int type) {
		this(path, version, null, type);
	}

	/**
	 * {base}/{path}?v={version}&t={type}, the path without its leading "/".
	 */
	final String buildUrl() throws UnsupportedEncodingException {
		// Example: "/game/list" and "game/list" both give {base}/game/list, so the two forms yield
		// the same URL and the same cache key.
		String relative = path.startsWith("/") ? path.substring(1) : path;
		// Only the version is URL-encoded. The type is an int and needs no encoding, and the path
		// is appended as given.
		return ServerSetting.baseUrl() + "/" + relative + "?v="
				+ URLEncoder.encode(version, "UTF-8") + "&t=" + type;
	}

	final String buildBody() {
		if (model == null) {
			return "{}";
		}
		return gson.toJson(model);
	}
}
