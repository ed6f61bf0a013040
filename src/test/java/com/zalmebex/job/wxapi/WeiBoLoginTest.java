/*
 * Calls WeiBoLogin's callbacks directly on a LoginActivity, with no sign-in started, and checks
 * that each one shows its own fixed toast.
 */
package com.zalmebex.job.wxapi;

import static org.junit.Assert.assertEquals;

import com.sina.weibo.sdk.exception.WeiboException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Weibo sign-in helper, on the log-in screen, shows its strings on cancel and failure. */
@RunWith(RobolectricTestRunner.class)
public class WeiBoLoginTest {

	@Test
	public void cancelAndFailureShowTheirStrings() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		WeiBoLogin weibo = new WeiBoLogin(login);
		weibo.onCancel();
		assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
		// The exception's message does not appear; the toast text is fixed.
		weibo.onWeiboException(new WeiboException("denied"));
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
	}
}
