/*
 * Exercises user 1's settings screen in a single test: the push switch, the about and
 * change-password entries, and logging out. pushOn builds a new settings screen each time, so its
 * result shows that the switch state was kept, not just drawn. Log-out is checked three ways: an
 * avatar file placed on mounted external storage beforehand, the stored login values afterwards,
 * and the login screen started next.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;
import android.widget.CompoundButton;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.jianzhi.AboutActivity;
import com.zalmebex.job.wxapi.ForgetOneActivity;
import com.zalmebex.job.wxapi.LoginActivity;

import cn.jpush.android.api.JPushInterface;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The push switch (kept), change password, about, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MeShezhiTest {

	private static MySelfshezhiActivity settings() {
		return Robolectric.buildActivity(MySelfshezhiActivity.class).setup().get();
	}

	private static boolean pushOn() {
		// Reads the switch on a newly built screen, not on the one that was tapped.
		return ((CompoundButton) settings().findViewById(R.id.jpush_switch)).isChecked();
	}

	@Test
	public void pushSwitchPasswordAboutAndLogOut() throws Exception {
		Me.start("13800000001");
		Context app = RuntimeEnvironment.getApplication();
		MySelfshezhiActivity screen = settings();
		CompoundButton push = (CompoundButton) screen.findViewById(R.id.jpush_switch);
		assertTrue(push.isChecked());
		push.performClick();
		assertEquals("你关闭了推送消息!!", ShadowToast.getTextOfLatestToast());
		// The switch must also reach the push library, which is checked through
		// JPushInterface.isPushStopped on the application context.
		assertTrue(JPushInterface.isPushStopped(app));
		assertFalse(pushOn());
		push.performClick();
		assertEquals("你开启了推送消息!!", ShadowToast.getTextOfLatestToast());
		assertFalse(JPushInterface.isPushStopped(app));
		assertTrue(pushOn());

		screen.findViewById(R.id.about_view).performClick();
		Me.next(screen, AboutActivity.class);
		screen.findViewById(R.id.xiugaimima_view).performClick();
		Me.next(screen, ForgetOneActivity.class);
		// After opening change password, the settings screen is finishing.
		assertTrue(screen.isFinishing());

		// Logging out forgets the user and the avatar kept on the phone.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The avatar is created at the path that log-out is expected to remove, on the external
		// storage made available just above.
		File avatar = new File(Environment.getExternalStorageDirectory() + "/704/myHead/13800000001_head.png");
		avatar.getParentFile().mkdirs();
		assertTrue(avatar.createNewFile());
		screen = settings();
		screen.findViewById(R.id.tuichulogin_view).performClick();
		assertFalse(avatar.exists());
		assertFalse(AppContext.isLogin() || AppContext.getAutoLogin());
		// After log-out the account and password read as empty strings and the user ID as 0, which
		// concatenate to ||0.
		assertEquals("||0", AppContext.getUserAccount() + "|" + AppContext.getUserPassword() + "|" + AppContext.getUserID());
		Me.next(screen, LoginActivity.class);
		assertTrue(screen.isFinishing());
	}
}
