package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Umeng update SDK (a discontinued outside service). The newest version is a
 * setting: the system properties umeng.update.versionCode and umeng.update.version. A check
 * compares it with the app's own versionCode and answers 0 (has update) or 1 (no update).
 */
public class UmengUpdateAgent {
	public static final int STATUS_YES = 0;
	public static final int STATUS_NO = 1;

	private static boolean autoPopup = true;
	private static UmengUpdateListener listener;

	public static void setDefault() {
		autoPopup = true;
		listener = null;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	/** Checks quietly: only a newer version shows its dialog. */
	public static void update(Context context) {
		check(context);
	}

	public static void forceUpdate(Context context) {
		check(context);
	}

	public static void showUpdateDialog(Context context, UpdateResponse info) {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage("最新版本：" + info.version)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * Reads the newest version from system properties rather than asking Umeng's servers. So
	 * update and forceUpdate act alike, and setUpdateOnlyWifi changes nothing.
	 */
	private static void check(Context context) {
		String code = System.getProperty("umeng.update.versionCode");
		UpdateResponse info = null;
		int status = STATUS_NO;
		if (code != null && Integer.parseInt(code) > versionCode(context)) {
			info = new UpdateResponse(Integer.parseInt(code),
					System.getProperty("umeng.update.version", code));
			status = STATUS_YES;
		}
		if (listener != null) {
			listener.onUpdateReturned(status, info);
		} else if (autoPopup && info != null) {
			showUpdateDialog(context, info);
		}
	}

	private static int versionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
