/*
 * An immutable value built by the caller and read by RequestTask and ResponseDispatcher. Its
 * getters are package-private, so nothing outside the request package can read the config back.
 */
package cn.dm.networktool.request;

import android.os.Handler;

/**
 * 请求配置: the id the answer is tagged with, the text shown when the request fails, the bean
 * class the answer is read into, and the Handler that receives the answer.
 */
public class RequestConfig {

	private final int requestId;
	private final String errorText;
	/**
	 * Passed unchanged to JsonBundleParser.parseResponse, which reads the answer into this class.
	 */
	private final String className;
	private final Handler handler;

	public RequestConfig(int requestId, String errorText, String className, Handler handler) {
		this.requestId = requestId;
		this.errorText = errorText;
		this.className = className;
		this.handler = handler;
	}

	final int getRequestId() {
		return requestId;
	}

	final String getErrorText() {
		return errorText;
	}

	final String getClassName() {
		return className;
	}

	final Handler getHandler() {
		return handler;
	}
}
