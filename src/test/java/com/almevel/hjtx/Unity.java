/*
 * Test helper that reads the game's messages to Unity, and other log lines, back from
 * Robolectric's captured log.
 */
package com.almevel.hjtx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

/** Reads what the game sent to its Unity scripts from the Unity stand-in's log. */
final class Unity {
	/**
	 * What UnitySendMessage logs for object main and method onExternalInterface.
	 */
	private static final String PREFIX = "main.onExternalInterface: ";

	/** The messages sent with this "callback" key, oldest first. */
	static List<JSONObject> messages(String callback) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith(PREFIX)) {
				// Every such message must be JSON, or a JSONException reaches the caller.
				JSONObject message = new JSONObject(item.msg.substring(PREFIX.length()));
				// A message lacking the callback key is skipped for any non-empty name.
				if (callback.equals(message.optString("callback"))) {
					found.add(message);
				}
			}
		}
		return found;
	}

	/** Whether any log line under this tag contains the text. */
	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
