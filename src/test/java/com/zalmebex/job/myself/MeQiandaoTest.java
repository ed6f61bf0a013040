/*
 * Checks the check-in screen for user 1, where each of the two job rows has a start-work button
 * and an off-work button. A button's state is read from the drawable resource its background was
 * created from: red or green for an open window, grey for a closed one. Every tap goes through
 * tap, which waits for the loading dialog. Results are then read from toasts and from the stub's
 * checkins table, where each row is keyed by appid. Check-ins in closed windows, and a second
 * start-work, must leave the table unchanged and show no toast.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.model.JianzhiShixi;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-work and off-work check-ins inside today's windows. User 1's shifts (seed) keep
 * start-work open all day on job 101 and off-work open all day on job 103.
 */
@RunWith(RobolectricTestRunner.class)
public class MeQiandaoTest {

	/**
	 * Job titles as they appear in the rows; the tests use them to find a row.
	 */
	private static final String FOOD = "周末快餐店服务员", SHOW = "车展礼仪接待";
	private MySelfqiandaoActivity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		Me.start("13800000001");
		screen = Robolectric.buildActivity(MySelfqiandaoActivity.class).setup().get();
		list = (ListView) screen.findViewById(R.id.my_qiandao_listview);
		// The loading dialog must also be gone, or its later dismissal could be taken for the
		// reply to the first tap.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && !screen.loading.isShowing());
	}

	private int look(String job, int button) {
		// Compares resource ids rather than bitmaps, so biankuang_hong1, biankuang_lv and
		// biankuang_hui1 can be told apart directly.
		return shadowOf(Me.row(list, job).findViewById(button).getBackground()).getCreatedFromResId();
	}

	/** Taps the button and waits for the reply. */
	private void tap(String job, int button) throws Exception {
		Me.row(list, job).findViewById(button).performClick();
		Host.waitFor(() -> !screen.loading.isShowing());
	}

	private static String checkin(String appid, String key) {
		// Reads one column, as a string, from the checkins row with the given appid; an empty
		// xiaban means no off-work check-in yet.
		return Me.row("checkins", "appid", appid).get(key).getAsString();
	}

	@Test
	public void startWorkAndOffWorkAreRecorded() throws Exception {
		assertEquals(R.drawable.biankuang_hong1, look(FOOD, R.id.kaigong_btn));
		assertEquals(R.drawable.biankuang_hui1, look(FOOD, R.id.xiaban_btn));
		assertEquals(R.drawable.biankuang_hui1, look(SHOW, R.id.kaigong_btn));
		assertEquals(R.drawable.biankuang_lv, look(SHOW, R.id.xiaban_btn));

		tap(FOOD, R.id.kaigong_btn);
		// The loading dialog also covers the list's reload after a check-in: wait for the toast.
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("签到成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("101", checkin("1", "jobid"));
		// The stored start-work time is 8 characters long, and off-work stays empty after only a
		// start-work.
		assertEquals(8, checkin("1", "kaigong").length());
		assertEquals("", checkin("1", "xiaban"));
		ShadowToast.reset();
		tap(SHOW, R.id.xiaban_btn);
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("签到成功！", ShadowToast.getTextOfLatestToast());
		// Off-work on the second job is recorded in appid 2's row, separate from the first job's
		// row.
		assertEquals(8, checkin("2", "xiaban").length());
	}

	@Test
	public void checkInsOutsideTheirWindowOrTwiceAreRefused() throws Exception {
		tap(FOOD, R.id.kaigong_btn);
		ShadowToast.reset();
		// Taps that reach the grey buttons anyway are refused by the server, as is a second start-work.
		tap(FOOD, R.id.kaigong_btn);
		tap(FOOD, R.id.xiaban_btn);
		tap(SHOW, R.id.kaigong_btn);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(1, ApiStub.table("checkins").size());
		assertEquals("", checkin("1", "xiaban"));
	}

	@Test
	public void greyButtonsTakeNoFingerTapAndDoneCheckInsTurnGreyInARecycledRow() throws Exception {
		// Off-work on FOOD is not open yet: a finger's tap on its grey button sends nothing.
		View off = Me.row(list, FOOD).findViewById(R.id.xiaban_btn);
		// Cleared so that any dialog the grey button opened would become the latest one; null
		// afterwards means nothing was sent.
		ShadowDialog.reset();
		// A real down and up pair is sent because performClick would call the listener even on a
		// disabled view.
		off.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		off.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Me.idle();
		assertNull(ShadowDialog.getLatestDialog());

		// Rows shown while start-work on FOOD and off-work on SHOW are open, bound again once done.
		View food = Me.row(list, FOOD), show = Me.row(list, SHOW);
		String[] jobs = {FOOD, SHOW};
		int[] buttons = {R.id.kaigong_btn, R.id.xiaban_btn};
		for (int i = 0; i < 2; i++) {
			final ListAdapter before = list.getAdapter();
			tap(jobs[i], buttons[i]);
			// Each reload installs a new adapter, so comparing with the one from before the tap
			// shows when the refresh after the check-in has arrived.
			Host.waitFor(() -> list.getAdapter() != before);
		}
		ListAdapter now = list.getAdapter();
		// The new adapter may order rows differently, so f is FOOD's position (0 or 1) and 1 - f
		// is SHOW's.
		int f = FOOD.equals(((JianzhiShixi) now.getItem(0)).getJianzhi().getName()) ? 0 : 1;
		// Passing the row views captured before the taps makes the adapter rebind recycled views,
		// which must not keep their earlier colour or enabled state.
		View kaigong = now.getView(f, food, list).findViewById(R.id.kaigong_btn);
		View xiaban = now.getView(1 - f, show, list).findViewById(R.id.xiaban_btn);
		assertEquals(R.drawable.biankuang_hui1, shadowOf(kaigong.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.biankuang_hui1, shadowOf(xiaban.getBackground()).getCreatedFromResId());
		// Both finished buttons must be disabled as well as grey.
		assertFalse(kaigong.isEnabled() || xiaban.isEnabled());
	}
}
