/*
 * Builds MainActivity with MsgService bound, then reads the pager and the three tab labels. A tap
 * on rl_right must move to page 2 and a tap on rl_middle to page 1. Each time the tapped tab's
 * label turns blue and the previous one gray. A first back press only shows a toast; a second one
 * finishes the activity.
 */
package com.zalmebex.job.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The launcher opens the three tabs; a tap switches page and highlight; back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void tabsSwitchAndBackTwiceExits() {
		// Must run before setup: the activity binds MsgService, and Robolectric binds nothing
		// unless told to.
		Host.bindMsgService();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
		TextView main = (TextView) activity.findViewById(R.id.tv_main);
		TextView me = (TextView) activity.findViewById(R.id.tv_me);
		TextView custom = (TextView) activity.findViewById(R.id.tv_custom);
		// The colours are read from resources, so the checks follow the colour values the app
		// actually uses.
		int blue = activity.getResources().getColor(R.color.blue_top);
		int gray = activity.getResources().getColor(R.color.gray_new);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(blue, main.getCurrentTextColor());

		// The right tab is page 2, and the middle tab (next) is page 1.
		activity.findViewById(R.id.rl_right).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(blue, custom.getCurrentTextColor());
		assertEquals(gray, main.getCurrentTextColor());

		activity.findViewById(R.id.rl_middle).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(blue, me.getCurrentTextColor());
		assertEquals(gray, custom.getCurrentTextColor());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown is called directly, and the same event object is used for both presses.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}
}
