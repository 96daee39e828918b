/*
 * Base for detector requests. A subclass's execute fills statusCode and body, and isSuccess then
 * requires a 2xx status and a body.
 */
package cn.solvefen;

import android.content.Context;

/**
 * The outcome of one detector request: the HTTP status and the body.
 */
abstract class DetectorResponse {
	/** The HTTP status; -1 until an answer arrives. */
	protected int statusCode = -1;
	/** The whole body of a 2xx answer, or null. */
	protected byte[] body;

	protected abstract void execute(Context context);

	protected final boolean isSuccess() {
		// Both checks are needed, because the body stays null after a 2xx status when the read
		// fails.
		return statusCode >= 200 && statusCode < 300 && body != null;
	}

	/** The HTTP status, as getStatusCode. */
	protected final int getResponseCode() {
		return statusCode;
	}

	protected final int getStatusCode() {
		return statusCode;
	}

	protected final byte[] getBody() {
		return body;
	}
}
