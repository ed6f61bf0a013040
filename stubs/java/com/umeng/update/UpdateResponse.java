package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK (a discontinued outside service): the newest version known.
 */
public class UpdateResponse {
	public final int versionCode;
	public final String version;

	public UpdateResponse(int versionCode, String version) {
		this.versionCode = versionCode;
		this.version = version;
	}
}
