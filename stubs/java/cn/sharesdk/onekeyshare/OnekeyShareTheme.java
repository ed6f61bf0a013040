package cn.sharesdk.onekeyshare;

/**
 * Stand-in for ShareSDK's one-key share (an outside share service): the look of its panel.
 */
public enum OnekeyShareTheme {
	CLASSIC
}
