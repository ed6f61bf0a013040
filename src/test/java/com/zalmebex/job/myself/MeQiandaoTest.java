package com.zalmebex.job.myself;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J32: start-work and off-work check-ins inside today's windows. User 1's shifts (seed) keep
 * start-work open all day on job 101 and off-work open all day on job 103.
 */
@RunWith(RobolectricTestRunner.class)
public class MeQiandaoTest {

	private static final String FOOD = "周末快餐店服务员", SHOW = "车展礼仪接待";
	private MySelfqiandaoActivity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		Me.start("13800000001");
		screen = Robolectric.buildActivity(MySelfqiandaoActivity.class).setup().get();
		list = (ListView) screen.findViewById(R.id.my_qiandao_listview);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && !screen.loading.isShowing());
	}

	private int look(String job, int button) {
		return shadowOf(Me.row(list, job).findViewById(button).getBackground()).getCreatedFromResId();
	}

	/** Taps the button and waits for the reply. */
	private void tap(String job, int button) throws Exception {
		Me.row(list, job).findViewById(button).performClick();
		Host.waitFor(() -> !screen.loading.isShowing());
	}

	private static String checkin(String appid, String key) {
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
		assertEquals(8, checkin("1", "kaigong").length());
		assertEquals("", checkin("1", "xiaban"));
		ShadowToast.reset();
		tap(SHOW, R.id.xiaban_btn);
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("签到成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(8, checkin("2", "xiaban").length());
	}

	@Test
	public void checkInsOutsideTheirWindowOrTwiceAreRefused() throws Exception {
		tap(FOOD, R.id.kaigong_btn);
		ShadowToast.reset();
		// The grey buttons still answer a tap; the server refuses them, and a second start-work.
		tap(FOOD, R.id.kaigong_btn);
		tap(FOOD, R.id.xiaban_btn);
		tap(SHOW, R.id.kaigong_btn);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(1, ApiStub.table("checkins").size());
		assertEquals("", checkin("1", "xiaban"));
	}
}
