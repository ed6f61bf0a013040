/*
 * Drives BuyMainActivity through Robolectric against the stub API. The first test waits for the
 * newest goods to arrive 10 at a time and opens one row. It then takes the activity through stop
 * and restart, scrolls for the next two pages, and taps each category tile and the search button,
 * checking the intent each one starts. Each started intent is taken once with
 * getNextStartedActivity, so every assertion sees only what the latest tap started. The second
 * test leaves the hub before its first reply can arrive.
 */
package com.zalmebex.job.huangou;

import static com.zalmebex.job.huangou.Goods.name;
import static com.zalmebex.job.huangou.Goods.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The goods hub: newest goods 10 a scroll, the six tiles, search and a row. */
@RunWith(RobolectricTestRunner.class)
public class BuyMainActivityTest {

	/**
	 * Before every test the stub API is started and then reset, so each test reads the same stub
	 * state whatever earlier tests did.
	 */
	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
	}

	/** Scrolls the page to its bottom and moves a finger there, as the user does to see more. */
	static void scrollDown(ScrollView sv) {
		// Puts the content's bottom edge at the viewport's bottom: content 2000 px tall in an 800
		// px view scrolls to y 1200.
		sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getHeight());
		// The scroll alone delivers no touch, so this ACTION_MOVE at (10, 10) is what reaches the
		// ScrollView's touch handling once the page sits at its bottom.
		sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
	}

	@Test
	public void newestGoodsPageOnScrollTilesAndSearchOpenTheirScreens() throws Exception {
		// setup() takes the activity through create, start and resume, so its views exist before
		// they are looked up.
		ActivityController<BuyMainActivity> hub = Robolectric.buildActivity(BuyMainActivity.class).setup();
		BuyMainActivity a = hub.get();
		ListView lv = (ListView) a.findViewById(R.id.lv_buy_goods);
		ScrollView sv = (ScrollView) a.findViewById(R.id.sv_buy);
		// 21 goods on sale in the default city 218, newest first, 10 at a time.
		Host.waitFor(() -> rows(lv) == 10);
		assertEquals("星辰电动牙刷", name(lv, 0));

		// Tapping position 1 starts the detail screen with that row's HuanGou under the extra buy,
		// and the row's id is checked on that object.
		shadowOf(lv).performItemClick(1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(BuyGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("21", ((HuanGou) detail.getSerializableExtra("buy")).getId());
		// Back from the goods, paging goes on where it was.
		hub.pause().stop().restart().start().resume();

		// With 21 goods at 10 a page, the first scroll brings rows 10 to 19 and the second brings
		// the one remaining row, index 20.
		scrollDown(sv);
		Host.waitFor(() -> rows(lv) == 20);
		assertEquals("云帆 S9 折叠手机", name(lv, 11));
		scrollDown(sv);
		Host.waitFor(() -> rows(lv) == 21);
		assertEquals("星辰 X3 青春版手机", name(lv, 20));

		// Tiles and types line up by index: the all-products tile sends type 0 and the five
		// category tiles send 2, 3, 4, 6 and 7. Each tap's intent is taken at once, so the next
		// tap is checked alone.
		int[] tiles = {R.id.rl_all_product, R.id.rl_mobile, R.id.rl_computerpad, R.id.rl_cameral, R.id.rl_tranfic,
				R.id.rl_other};
		int[] types = {0, 2, 3, 4, 6, 7};
		for (int i = 0; i < tiles.length; i++) {
			a.findViewById(tiles[i]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(BuyListActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(types[i], next.getIntExtra("type", -1));
		}

		// An empty search box only shows a toast. The tile loop already took every started intent,
		// so a null here means this tap started nothing.
		a.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		((EditText) a.findViewById(R.id.et_search)).setText("星辰");
		a.findViewById(R.id.btn_search).performClick();
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(BuySearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("星辰", search.getStringExtra("search_keyword"));
	}

	@Test
	public void newestGoodsComingAfterTheHubIsLeftAreDropped() throws Exception {
		// The hub is created and destroyed at once, so any newest-goods reply it asked for arrives
		// after it is gone.
		Robolectric.buildActivity(BuyMainActivity.class).create().destroy();
		// The sleep gives that reply time to come back, and Host.waitFor is then called once. The
		// test has no assertion, so it fails only if something is thrown.
		Thread.sleep(1000);
		Host.waitFor(() -> true);
	}
}
