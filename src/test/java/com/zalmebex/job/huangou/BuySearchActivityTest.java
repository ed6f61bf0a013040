/*
 * Drives BuySearchActivity through Robolectric against the stub API, opening it with a
 * search_keyword extra the way its callers do. A plain keyword lists the matching goods on one
 * page, and a tap opens the detail. The keywords 最火换购 and 最值换购 instead set the title and order and
 * load 10 a page as dragToEnd reaches the list's end. A keyword with no match, and a request with
 * the stub stopped, both hide the list and show the no-data view, each with its own text.
 */
package com.zalmebex.job.huangou;

import static com.zalmebex.job.huangou.Goods.name;
import static com.zalmebex.job.huangou.Goods.rows;
import static com.zalmebex.job.huangou.Goods.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Goods search: keyword results, and the home tab's 最火换购 and 最值换购 lists. */
@RunWith(RobolectricTestRunner.class)
public class BuySearchActivityTest {

	/**
	 * The stub is started and reset before each test, so every screen loads from the same data.
	 */
	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
	}

	/** The screen as MainFragment and BuyMainActivity open it. */
	static BuySearchActivity open(String keyword) {
		// The keyword is the only extra, and the two home-tab lists are chosen by passing their
		// titles as the keyword.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuySearchActivity.class)
				.putExtra("search_keyword", keyword);
		return Robolectric.buildActivity(BuySearchActivity.class, intent).setup().get();
	}

	/** A slow drag of the list up to its end, the finger lifted at rest. */
	static void dragToEnd(ListView lv) {
		// All events form one stream: a down at y 400, then 220 moves 20 px apart (380 down to
		// -4000) every 100 ms, so t reaches 22000. The up comes 1000 ms later at the same y, so
		// the list sees no speed at release and does not fling.
		long t = 0;
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
		for (int y = 380; y >= -4000; y -= 20) {
			t += 100;
			lv.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		t += 1000;
		lv.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_UP, 50, -4000, 0));
	}

	@Test
	public void keywordHottestAndBestValue() throws Exception {
		BuySearchActivity a = open("星辰");
		ListView lv = (ListView) a.findViewById(R.id.lv_part_time_search);
		assertEquals("搜索结果", text(a, R.id.tv_title));
		// Four matches is fewer than a page of 10, so the last-page toast is already showing after
		// the first load.
		Host.waitFor(() -> rows(lv) == 4);
		assertEquals("星辰电动牙刷", name(lv, 0));
		assertEquals("星辰 X3 青春版手机", name(lv, 3));
		assertEquals("已经是最后一页了!!", ShadowToast.getTextOfLatestToast());
		// Position 1 of the keyword results is the goods whose id is 1.
		shadowOf(lv).performItemClick(1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(BuyGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", ((HuanGou) detail.getSerializableExtra("buy")).getId());

		// 最火换购: best selling first, 10 a page, the next page as the list reaches its end.
		BuySearchActivity hot = open("最火换购");
		ListView hotLv = (ListView) hot.findViewById(R.id.lv_part_time_search);
		assertEquals("最火换购", text(hot, R.id.tv_title));
		Host.waitFor(() -> rows(hotLv) == 10);
		assertEquals("星辰电动牙刷", name(hotLv, 0));
		assertEquals("星辰 X5 智能手机", name(hotLv, 9));
		// The loading row below the goods takes no tap.
		assertFalse(hotLv.getAdapter().isEnabled(rows(hotLv)));
		// With 21 goods at 10 a page, each drag to the end brings the next page, first 20 rows and
		// then 21. The short last page brings the last-page toast.
		dragToEnd(hotLv);
		Host.waitFor(() -> rows(hotLv) == 20);
		assertEquals("云帆 S3 手机", name(hotLv, 10));
		dragToEnd(hotLv);
		Host.waitFor(() -> rows(hotLv) == 21);
		assertEquals("云帆 S9 折叠手机", name(hotLv, 20));
		assertEquals("已经是最后一页了!!", ShadowToast.getTextOfLatestToast());

		// 最值换购: the most yuan of goods per hour of work first.
		BuySearchActivity worth = open("最值换购");
		ListView worthLv = (ListView) worth.findViewById(R.id.lv_part_time_search);
		assertEquals("最值换购", text(worth, R.id.tv_title));
		Host.waitFor(() -> rows(worthLv) == 10);
		assertEquals("光影 M2 微单相机", name(worthLv, 0));
		assertEquals("星辰 X7 Pro 手机", name(worthLv, 1));
	}

	@Test
	public void noMatchShowsNoInformation() throws Exception {
		BuySearchActivity a = open("冰箱");
		// With no match, the no-data view is shown with 暂无信息 and the list is hidden rather than
		// left empty on screen.
		View none = a.findViewById(R.id.no_datas_view);
		Host.waitFor(() -> none.getVisibility() == View.VISIBLE);
		assertEquals("暂无信息", text(a, R.id.no_datas_textview));
		assertEquals(View.GONE, a.findViewById(R.id.lv_part_time_search).getVisibility());
	}

	@Test
	public void hottestAndBestValueWithTheServerDownSayTheNetworkIsDown() throws Exception {
		// With the stub stopped, each request fails. The stub is started again in finally, even
		// when an assertion fails.
		ApiStub.stop();
		try {
			for (String keyword : new String[] {"最火换购", "最值换购"}) {
				BuySearchActivity a = open(keyword);
				// loading is read straight from the activity, and its closing is the sign that the
				// failed request has finished and the failure text is in place.
				Host.waitFor(() -> !a.loading.isShowing());
				assertEquals("网络不通，请重试！！", text(a, R.id.no_datas_textview));
				assertEquals(View.GONE, a.findViewById(R.id.lv_part_time_search).getVisibility());
			}
		} finally {
			ApiStub.start();
		}
	}
}
