package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK (an outside share service): nothing to start or stop, since sharing goes
 * through Android's own share chooser (see OnekeyShare).
 */
public class ShareSDK {
	/**
	 * Empty here; ShareSDK's initSDK sets up the SDK.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
