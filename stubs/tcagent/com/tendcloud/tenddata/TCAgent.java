package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for TalkingData's analytics agent (com.tendcloud.tenddata.TCAgent), which no package
 * registry serves. It sends nothing: each call is recorded as "onResume:Name", "onPause:Name" or
 * "onEvent:id|label" (Name is the context's simple class name) in {@link #calls}, for tests to read.
 */
public final class TCAgent {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private TCAgent() {
	}

	public static void onResume(Context context) {
		calls.add("onResume:" + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		calls.add("onPause:" + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId, String label) {
		calls.add("onEvent:" + eventId + "|" + label);
	}
}
