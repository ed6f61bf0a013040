/*
 * Drives MainActivity's home tab through Robolectric against ApiStub, whose tables are both the
 * server's data and the source of expected values. The count helper tallies matching rows, so
 * assertions follow whatever ApiStub holds rather than fixed numbers. Every test first starts
 * ApiStub, resets its tables, binds the message service and clears the static
 * MainFragment.isShowing, so state from one test does not carry into the next. The tests cover the
 * home tab's counters, ads, hot jobs and rolling banner, the ad pager's timing across pause,
 * resume and destruction, the view shown when the server is down, and choosing a city through
 * DingWeiActivity.
 */
package com.zalmebex.job.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.activity.MainActivity;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.home.DingWeiActivity;
import com.zalmebex.job.jianzhi.PartTimeInfoActivity;
import com.zalmebex.job.model.FireJob;
import com.zalmebex.job.model.response.PartTimeInfo;
import com.zalmebex.job.stub.ApiStub;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home tab and choosing its city, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

	@Before
	public void setUp() throws Exception {
		// reset comes after start, so each test sees the same tables even after an earlier test
		// added rows.
		ApiStub.start();
		ApiStub.reset();
		Host.bindMsgService();
		// As in a new process: no home tab has shown ads yet.
		MainFragment.isShowing = false;
	}

	/**
	 * Counts rows of an ApiStub table whose field key, read as a string, equals value; for
	 * example, three jobs with status "1" give 3. A row without that field makes row.get return
	 * null and throws, so callers name only fields that every row has.
	 */
	private int count(String table, String key, String value) {
		int n = 0;
		for (int i = 0; i < ApiStub.table(table).size(); i++) {
			JsonObject row = ApiStub.table(table).get(i).getAsJsonObject();
			if (value.equals(row.get(key).getAsString())) {
				n++;
			}
		}
		return n;
	}

	private MainActivity openApp() throws Exception {
		// Fixed before the wait, so the expected prefix is known: with 5 posted jobs, the test
		// waits for getMainMsg to read "5|…" before building the activity, and the tab then
		// renders counters that are already fetched.
		final String posted = String.valueOf(count("jobs", "status", "1"));
		// MsgService, bound as the app starts, fetches the counters that the home tab shows.
		Host.waitFor(() -> AppContext.getMainMsg().startsWith(posted + "|"));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void homeTabShowsCountersAdsHotJobsAndBanner() throws Exception {
		MainActivity activity = openApp();
		final ListView hot = (ListView) activity.findViewById(R.id.lv_fire_parttime);
		final ViewPager ads = (ViewPager) activity.findViewById(R.id.vp_main_frg);
		// The hot jobs and ads arrive asynchronously; checking counts before both adapters fill
		// would see empty lists.
		Host.waitFor(() -> hot.getAdapter().getCount() > 0 && ads.getAdapter().getCount() > 0);

		assertEquals("南宁市", ((TextView) activity.findViewById(R.id.dizhi_txt)).getText().toString());
		assertEquals("已发布" + count("jobs", "status", "1") + "岗位",
				((TextView) activity.findViewById(R.id.tv_push)).getText().toString());
		// One page per ads row whose city is "218", matched exactly against the adapter count.
		assertEquals(count("ads", "city", "218"), ads.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_ad_main).getVisibility());
		assertEquals(10, hot.getAdapter().getCount());
		// An ad's picture comes from the server: the stand-in's 16×16 placeholder, not the default banner.
		Host.waitFor(() -> ((ImageView) ads.getChildAt(0)).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) ads.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 16);

		// After 10 s the counters turn away and the rolling banner asks for its first message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		// The banner is read only after the main looper has been idled past the 10 s turn; its
		// text must become the content of the first row of the messages table.
		final TextView banner = (TextView) activity.findViewById(R.id.tv_main_msg);
		JsonArray messages = ApiStub.table("messages");
		final String first = messages.get(0).getAsJsonObject().get("content").getAsString();
		Host.waitFor(() -> first.equals(banner.getText().toString()));

		// Tapping the first hot job must start PartTimeInfoActivity with the job's PartTimeInfo as
		// the serializable "detail" extra, with the same id as the first FireJob in the adapter.
		shadowOf(hot).performItemClick(0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(PartTimeInfoActivity.class.getName(), detail.getComponent().getClassName());
		PartTimeInfo job = (PartTimeInfo) detail.getSerializableExtra("detail");
		assertEquals(((FireJob) hot.getAdapter().getItem(0)).getPartTimeInfo().getId(), job.getId());
	}

	@Test
	public void adsTurnEveryFiveSecondsAfterStartAndAfterComingBack() throws Exception {
		// Built with setup() directly, without openApp, so the pager is watched from a fresh
		// start; waiting for more than one ad makes a turn observable.
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		final ViewPager ads = (ViewPager) app.get().findViewById(R.id.vp_main_frg);
		Host.waitFor(() -> ads.getAdapter().getCount() > 1);
		// To the search screen and back within the 5 s: the ads go on turning.
		app.pause().resume();
		// Reaching page 1 and then page 2 after the pause and resume shows that the automatic
		// turning keeps running once the tab is back.
		Host.waitFor(() -> ads.getCurrentItem() == 1);
		Host.waitFor(() -> ads.getCurrentItem() == 2);
	}

	@Test
	public void adsArrivingAfterTheHomeTabIsGoneAreLeftAndTheNextStartShowsThem() throws Exception {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		// Waiting for the static flag means the home tab is showing before the activity is torn
		// down in the next step.
		Host.waitFor(() -> MainFragment.isShowing);
		// Back on the home tab and off at once: the ads asked for on the way arrive after it is gone.
		app.pause().resume().pause().stop().destroy();
		// A second activity built afterwards must still end with every ad for city "218", so a
		// reply that reaches the destroyed tab must not leave the new one empty.
		final ViewPager ads = (ViewPager) Robolectric.buildActivity(MainActivity.class).setup().get()
				.findViewById(R.id.vp_main_frg);
		Host.waitFor(() -> ads.getAdapter().getCount() == count("ads", "city", "218"));
	}

	@Test
	public void serverDownShowsNoDataAndRefresh() throws Exception {
		// Stopping ApiStub before the activity is built makes its requests fail; finally restarts
		// it so the later tests still have a server.
		ApiStub.stop();
		try {
			final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			Host.waitFor(() -> activity.findViewById(R.id.no_datas_view).getVisibility() == View.VISIBLE);
			// With no data, the hot list is hidden and the refresh button is offered instead.
			assertEquals(View.GONE, activity.findViewById(R.id.lv_fire_parttime).getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_refresh).getVisibility());
		} finally {
			ApiStub.start();
		}
	}

	@Test
	public void choosingACityReturnsItAndBackKeepsTheOld() throws Exception {
		MainActivity main = openApp();
		main.findViewById(R.id.daohang_btn).performClick();
		// The picker is started with the current city name under "cityData".
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals("南宁市", pick.getStringExtra("cityData"));

		// The captured intent is fed to a real DingWeiActivity, so the picker sees exactly the
		// extras that MainActivity sent.
		final DingWeiActivity picker = Robolectric.buildActivity(DingWeiActivity.class, pick).setup().get();
		final ListView cities = (ListView) picker.findViewById(R.id.city_listview);
		// The city list is ready only when it holds every row of the cities table.
		Host.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == ApiStub.table("cities").size());
		// Tapping the second city must finish the picker with result code 88, return the city name
		// under "city", and set AppContext's city id to 219, before MainActivity has even received
		// the result.
		shadowOf(cities).performItemClick(1);
		assertTrue(picker.isFinishing());
		assertEquals(88, shadowOf(picker).getResultCode());
		assertEquals("柳州市", shadowOf(picker).getResultIntent().getStringExtra("city"));
		assertEquals(219, AppContext.getCityId());
		// receiveResult hands the picker's result to MainActivity, and the label follows the
		// returned city.
		shadowOf(main).receiveResult(pick, 88, shadowOf(picker).getResultIntent());
		TextView city = (TextView) main.findViewById(R.id.dizhi_txt);
		assertEquals("柳州市", city.getText().toString());

		main.findViewById(R.id.daohang_btn).performClick();
		pick = shadowOf(main).getNextStartedActivity();
		DingWeiActivity again = Robolectric.buildActivity(DingWeiActivity.class, pick).setup().get();
		// The back key also finishes with result code 88, yet the label keeps the city chosen
		// earlier rather than going back to the first one.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(88, shadowOf(again).getResultCode());
		shadowOf(main).receiveResult(pick, 88, shadowOf(again).getResultIntent());
		assertEquals("柳州市", city.getText().toString());
	}
}
