/*
 * Covers the older jobs home and the internship screen's bottom bar. The first test waits for the
 * nearby list to hold ten jobs and checks the three counters against counts taken straight from
 * ApiStub's seeded tables. It then switches to the recommended list, opens a job, walks every tile
 * checking the style it passes, and runs the city picker and feeds its result back. The second
 * test taps the internship bar's two entries with real touch events and checks where each leads.
 * count and text keep expectations tied to the seed rather than to fixed numbers.
 */
package com.zalmebex.job.jianzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.home.DingWeiActivity;
import com.zalmebex.job.model.JianZhi;
import com.zalmebex.job.myself.MyGerenziliaoMainActivity;
import com.zalmebex.job.shixi.ShiXiMainActivity;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older jobs home (nearby and recommended, counters, tiles, city picker) and the internship bar. */
@RunWith(RobolectricTestRunner.class)
public class JianZhiMainActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// what the home tab stores for the city shown
		AppContext.setxuanzhongCity("南宁市");
	}

	/**
	 * Counts rows of a seeded table whose key field equals any of the given values, checking each
	 * value separately. For example, count("exchanges", "status", "1", "2") adds rows with status
	 * 1 to rows with status 2. Every row must carry key, since getAsString is called on whatever
	 * get returns.
	 */
	static int count(String table, String key, String... values) {
		int n = 0;
		for (JsonElement e : ApiStub.table(table)) {
			for (String v : values) {
				if (v.equals(e.getAsJsonObject().get(key).getAsString())) {
					n++;
				}
			}
		}
		return n;
	}

	static String text(JianZhiMainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void listsCountersTilesAndCityPicker() throws Exception {
		JianZhiMainActivity activity = Robolectric.buildActivity(JianZhiMainActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.zhiwei_listview);
		// The adapter is set later than setup, so the wait checks it is non-null before reading
		// its count. The nearby list must reach exactly 10 jobs.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		// nearest first: the canteen job by the campus
		assertEquals("校园食堂帮厨员", ((JianZhi) list.getAdapter().getItem(0)).getName());
		// The exchange counter's text is waited on as the sign the counters have loaded. The
		// counters hold bare numbers, so a seed count with "" appended must match each of them
		// exactly.
		Host.waitFor(() -> !text(activity, R.id.huangou_count).isEmpty());
		assertEquals(count("jobs", "status", "1") + "", text(activity, R.id.gangwei_count));
		assertEquals(count("applications", "status", "1") + "", text(activity, R.id.shanggang_count));
		assertEquals(count("exchanges", "status", "1", "2") + "", text(activity, R.id.huangou_count));

		activity.findViewById(R.id.tuijian_view).performClick();
		// Recommended replaces the list content. The wait ends when the row count equals the
		// number of seeded jobs with is_tuijian 1.
		Host.waitFor(() -> list.getAdapter().getCount() == count("jobs", "is_tuijian", "1"));
		assertEquals("周末快餐店服务员", ((JianZhi) list.getAdapter().getItem(0)).getName());
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(JianZhiweizhiActivity.class.getName(), detail.getComponent().getClassName());
		// The detail receives the whole JianZhi as a serializable extra named datas, and the first
		// recommended job has id 101.
		assertEquals("101", ((JianZhi) detail.getSerializableExtra("datas")).getId());

		int[] tiles = {R.id.quanbu_view, R.id.zuixin_view, R.id.zuihuo_view, R.id.zuizhuanqian_view,
				R.id.zuirongyi_view, R.id.shenhekuai_view, R.id.daochupao_view, R.id.zhaizaijia_view};
		String[] styles = {"全部", "最新", "最火", "最赚钱", "最容易", "审核快", "到处跑", "宅在家"};
		// tiles and styles are parallel arrays. Tile i must start the list activity with style i
		// and an empty keywords extra.
		for (int i = 0; i < tiles.length; i++) {
			activity.findViewById(tiles[i]).performClick();
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(JianZhiliebiaoActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(styles[i], open.getStringExtra("style"));
			assertEquals("", open.getStringExtra("keywords"));
		}
		activity.findViewById(R.id.daohang_btn).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		// The picker receives the city stored in setUp as its cityData extra.
		assertEquals("南宁市", pick.getStringExtra("cityData"));
		DingWeiActivity picker = Robolectric.buildActivity(DingWeiActivity.class, pick).setup().get();
		ListView cities = (ListView) picker.findViewById(R.id.city_listview);
		Host.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
		shadowOf(cities).performItemClick(1);
		assertTrue(picker.isFinishing());
		// Robolectric does not pass a finished activity's result back by itself, so the picker's
		// result intent is handed to the home under request code 88. The address label then shows
		// the city from row 1 of the picker.
		shadowOf(activity).receiveResult(pick, 88, shadowOf(picker).getResultIntent());
		assertEquals("柳州市", text(activity, R.id.dizhi_txt));
	}

	@Test
	public void internshipBarGoesHomeOrToMe() {
		ShiXiMainActivity shixi = Robolectric.buildActivity(ShiXiMainActivity.class).setup().get();
		// tap sends real down and up events, so views that react to touch rather than to
		// performClick are reached as well.
		tap(shixi.findViewById(R.id.myself_view));
		assertEquals(MyGerenziliaoMainActivity.class.getName(),
				shadowOf(shixi).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shixi.isFinishing());

		ShiXiMainActivity again = Robolectric.buildActivity(ShiXiMainActivity.class).setup().get();
		tap(again.findViewById(R.id.home_layout));
		assertTrue(again.isFinishing());
		// The home entry finishes the internship screen without starting any activity.
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	/**
	 * Sends a down event and then an up event 50 ms later, both at point (1, 1) of the view and
	 * sharing one down time, which the view sees as a single short tap.
	 */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
