package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: the answer to an update check (0 has update, 1 no update).
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
