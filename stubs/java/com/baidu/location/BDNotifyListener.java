package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the distance-notification callback. The stand-in never
 * raises it.
 */
public abstract class BDNotifyListener {
	public abstract void onNotify(BDLocation location, float distance);
}
