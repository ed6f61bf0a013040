/*
 * Drives HuanGouMainActivity through Robolectric against the stub API. The screen loads the newest
 * goods of every city and two rotating ads, and each ad, tile, row and the search box starts its
 * own screen. Each tap's intent is taken once with getNextStartedActivity, so each assertion
 * checks only the latest start. The activity runs an ad rotation thread, so the tests destroy it,
 * and the second test checks that its active flag reads false once it is left.
 */
package com.zalmebex.job.huangou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.home.SousuoActivity;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older goods home: its ads, the newest goods, the ten tiles and the search box. */
@RunWith(RobolectricTestRunner.class)
public class HuanGouMainActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
	}

	@Test
	public void adsNewestGoodsTilesAndSearch() throws Exception {
		// setup() resumes the screen, and the requests for goods and ads are answered in the
		// background while the waits below poll.
		ActivityController<HuanGouMainActivity> home = Robolectric.buildActivity(HuanGouMainActivity.class).setup();
		HuanGouMainActivity a = home.get();
		ListView lv = (ListView) a.findViewById(R.id.zuixinshangping_listview);
		ViewPager ads = (ViewPager) a.findViewById(R.id.vp_main);
		// It sends no city: the newest goods of every city.
		Host.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 22);
		// The adapter is set only once the reply is in, which is why the wait checked it for null.
		// Position 0 is read directly as a HuanGou, since this list has no header.
		assertEquals("星辰电动牙刷", ((HuanGou) lv.getItemAtPosition(0)).getName());
		// Both ad pages must be in the adapter and laid out as children before one can be clicked.
		Host.waitFor(() -> ads.getAdapter().getCount() == 2 && ads.getChildCount() > 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rel_ad_main).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.iv_no_ad_default_home).getVisibility());

		// The first ad names product 6.
		ads.getChildAt(0).performClick();
		// The ad's screen starts asynchronously, so it is peeked at until present and only then
		// taken.
		Host.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent ad = shadowOf(a).getNextStartedActivity();
		assertEquals(HuanGouliebiaoDetailActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("星辰 X7 Pro 手机", ((HuanGou) ad.getSerializableExtra("datas")).getName());

		int[] tiles = {R.id.pingtaituijian_view, R.id.shoujitongxun_view, R.id.pingbandiannao_view,
				R.id.xiangjidanfan_view, R.id.zhinengshuma_view, R.id.jiaotonggongju_view, R.id.qita_view, R.id.all_view,
				R.id.zuihuohuangou_view, R.id.zuizhihuangou_view};
		// Types are strings here, matched by tile index: the seven category tiles send 1 to 7, all
		// goods sends 0, and the hottest and best value tiles send 8 and 9. Every tile also sends
		// an empty keywords extra.
		String[] types = {"1", "2", "3", "4", "5", "6", "7", "0", "8", "9"};
		for (int i = 0; i < tiles.length; i++) {
			a.findViewById(tiles[i]).performClick();
			Intent list = shadowOf(a).getNextStartedActivity();
			assertEquals(HuanGouliebiaoActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(types[i], list.getStringExtra("type"));
			assertEquals("", list.getStringExtra("keywords"));
		}

		// Position 2 is the third newest goods, and its HuanGou goes to the detail under the extra
		// datas.
		shadowOf(lv).performItemClick(2);
		Intent row = shadowOf(a).getNextStartedActivity();
		assertEquals(HuanGouliebiaoDetailActivity.class.getName(), row.getComponent().getClassName());
		assertEquals("轻风城市自行车", ((HuanGou) row.getSerializableExtra("datas")).getName());

		// Tapping the search box opens SousuoActivity marked huangou rather than searching in
		// place.
		a.findViewById(R.id.sousuo_edit).performClick();
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(SousuoActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("huangou", search.getStringExtra("sousuotype"));
		home.destroy(); // ends its ad rotation thread
	}

	@Test
	public void aSecondVisitShowsTheAdsAndALeftVisitStopsTurningThem() throws Exception {
		// The same visit runs twice. The second visit must fill the ads again, and after pause,
		// stop and destroy each time, the activity's active field must read false.
		for (int visit = 0; visit < 2; visit++) {
			ActivityController<HuanGouMainActivity> home = Robolectric.buildActivity(HuanGouMainActivity.class).setup();
			ViewPager ads = (ViewPager) home.get().findViewById(R.id.vp_main);
			Host.waitFor(() -> ads.getAdapter().getCount() == 2);
			home.pause().stop().destroy();
			assertFalse(home.get().active);
		}
	}
}
