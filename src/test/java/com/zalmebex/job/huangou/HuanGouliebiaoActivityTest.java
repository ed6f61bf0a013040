/*
 * Drives HuanGouliebiaoActivity through Robolectric against the stub API, opening it with type and
 * keywords extras as the home tiles and SousuoActivity do. A category loads 10 rows by sales, and
 * tapping the footer loads the next page after a 2 s delay. The tests pass that delay by advancing
 * the main looper's clock. Sort options, price options and a pull reload the list from its first
 * row. Footer and header texts are read from the views the adapter hands back, and failed loads,
 * empty results and single-page results are checked for their footer text and row counts.
 */
package com.zalmebex.job.huangou;

import static com.zalmebex.job.huangou.Goods.name;
import static com.zalmebex.job.huangou.Goods.pull;
import static com.zalmebex.job.huangou.Goods.rows;
import static com.zalmebex.job.huangou.Goods.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.home.SousuoActivity;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.stub.ApiStub;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older goods lists: a category by sales with load more, hottest, best value, search. */
@RunWith(RobolectricTestRunner.class)
public class HuanGouliebiaoActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
	}

	/** The list as HuanGouMainActivity's tiles and SousuoActivity open it. */
	static HuanGouliebiaoActivity open(String type, String keywords) {
		// type picks the category or list ("2" phones, "8" hottest, "9" best value), and keywords
		// carries the search text. A search passes an empty type.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuanGouliebiaoActivity.class)
				.putExtra("type", type).putExtra("keywords", keywords);
		return Robolectric.buildActivity(HuanGouliebiaoActivity.class, intent).setup().get();
	}

	static ListView list(HuanGouliebiaoActivity a) {
		return (ListView) a.findViewById(R.id.huangou_liebiao_listview);
	}

	static TextView footer(ListView lv) {
		// Once a footer is added, ListView wraps its adapter in HeaderViewListAdapter, whose
		// getView at a footer position returns the footer view itself. The text read and the click
		// here therefore reach the view on screen, whose first child is the TextView.
		return (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0);
	}

	@Test
	public void phonesBySalesLoadMoreAndARow() throws Exception {
		HuanGouliebiaoActivity a = open("2", "");
		ListView lv = list(a);
		assertEquals("手机通讯", text(a, R.id.title_txt));
		// There are 11 phones at 10 a page, so the first load stops at row 9.
		Host.waitFor(() -> rows(lv) == 10);
		assertEquals("海豚 A1 手机", name(lv, 0));
		assertEquals("雷鸣 G8 游戏手机", name(lv, 9));
		footer(lv).performClick();
		// The list asks for more 2 s after the pull.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Host.waitFor(() -> rows(lv) == 11);
		assertEquals("云帆 S9 折叠手机", name(lv, 10));
		// The second page held one row, so the footer now reports that there is nothing more.
		assertEquals("没有更多数据", footer(lv).getText().toString());

		// performItemClick takes a list position, so goods row 1 is passed with the header count
		// added.
		shadowOf(lv).performItemClick(lv.getHeaderViewsCount() + 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(HuanGouliebiaoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("橙果 Note 手机", ((HuanGou) detail.getSerializableExtra("datas")).getName());

		// An option loads the list anew from its first row, in its order.
		a.findViewById(R.id.xiaoliang_view).performClick();
		a.findViewById(R.id.xiaoliang_fan_btn).performClick(); // 销量由低到高
		// Ascending order puts first the goods that descending order put last. The wait checks
		// both the count and the new first row, so the old list cannot pass.
		Host.waitFor(() -> rows(lv) == 10 && name(lv, 0).equals("云帆 S9 折叠手机"));

		// A pull loads it anew and the header closes.
		TextView header = (TextView) ((ViewGroup) ((ViewGroup) lv.getAdapter().getView(0, null, lv)).getChildAt(0)).getChildAt(0);
		// Position 0 is the pull header, and its first child group holds the status TextView.
		// Holding that one view lets its text be read both during and after the pull.
		pull(lv);
		// The refreshing text shows at once on release, and the header returns to 下拉刷新 when the
		// reload lands. Ten rows afterwards shows that the reload replaced the rows instead of
		// adding to them.
		assertEquals("正在刷新...", header.getText().toString());
		Host.waitFor(() -> "下拉刷新".equals(header.getText().toString()));
		assertEquals(10, rows(lv));
	}


	@Test
	public void aFailedLoadMoreOffersMoreAgain() throws Exception {
		HuanGouliebiaoActivity a = open("2", "");
		ListView lv = list(a);
		Host.waitFor(() -> rows(lv) == 10);
		// The stub is stopped only around the load more, and it is restarted in finally so a
		// failing wait cannot leave it down.
		ApiStub.stop();
		try {
			footer(lv).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Host.waitFor(() -> !a.loading.isShowing());
		} finally {
			ApiStub.start();
		}
		// After the failure the footer offers 查看更多 again, and a second tap with the stub back
		// brings row 11.
		assertEquals("查看更多", footer(lv).getText().toString());
		footer(lv).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Host.waitFor(() -> rows(lv) == 11);
	}

	@Test
	public void searchFromTheSearchBoxThenAPriceOption() throws Exception {
		Intent box = new Intent(RuntimeEnvironment.getApplication(), SousuoActivity.class).putExtra("sousuotype", "huangou");
		SousuoActivity sousuo = Robolectric.buildActivity(SousuoActivity.class, box).setup().get();
		((EditText) sousuo.findViewById(R.id.sousuo_edit)).setText("星辰");
		// The search button starts the list with the typed text as keywords, and that same intent
		// then builds the list.
		sousuo.findViewById(R.id.sousuo_btn).performClick();
		Intent found = shadowOf(sousuo).getNextStartedActivity();
		assertEquals("星辰", found.getStringExtra("keywords"));
		HuanGouliebiaoActivity a = Robolectric.buildActivity(HuanGouliebiaoActivity.class, found).setup().get();
		ListView lv = list(a);
		Host.waitFor(() -> rows(lv) == 4);
		assertEquals("星辰电动牙刷", name(lv, 0));
		assertEquals("星辰 X3 青春版手机", name(lv, 3));
		// The search has no next page: load more adds nothing.
		footer(lv).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The sleep gives any reply to the load more time to arrive, and Host.waitFor is called
		// once before the count is read again.
		Thread.sleep(1000);
		Host.waitFor(() -> true);
		assertEquals(4, rows(lv));

		// Nothing found; a price option then lists all goods in that band.
		HuanGouliebiaoActivity none = open("", "冰箱");
		ListView noneLv = list(none);
		// An empty type with an unmatched keyword shows the no-data view.
		Host.waitFor(() -> none.findViewById(R.id.no_datas_view).getVisibility() == View.VISIBLE);
		// The price row opens the choice panel. Picking 5000元以上 closes the panel and reloads, and
		// the has-data view returns with two goods.
		none.findViewById(R.id.jiage_view).performClick();
		assertEquals(View.VISIBLE, none.findViewById(R.id.jiage_choose_view).getVisibility());
		none.findViewById(R.id.jiage_5_btn).performClick(); // 5000元以上
		assertEquals(View.GONE, none.findViewById(R.id.jiage_choose_view).getVisibility());
		Host.waitFor(() -> rows(noneLv) == 2);
		assertEquals(View.VISIBLE, none.findViewById(R.id.has_datas_view).getVisibility());
		assertEquals("雷鸣 16 英寸游戏本", name(noneLv, 0));
		assertEquals("云帆 S9 折叠手机", name(noneLv, 1));
	}

	@Test
	public void hottestAndBestValueListTheCityWhole() throws Exception {
		HuanGouliebiaoActivity hot = open("8", "");
		ListView hotLv = list(hot);
		assertEquals("最火换购", text(hot, R.id.title_txt));
		// Hottest and best value hide the filter bar and, unlike a category, show all 21 goods
		// without any load more.
		assertEquals(View.GONE, hot.findViewById(R.id.saixuan_view).getVisibility());
		Host.waitFor(() -> rows(hotLv) == 21);
		assertEquals("星辰电动牙刷", name(hotLv, 0));
		assertEquals("云帆 S9 折叠手机", name(hotLv, 20));

		HuanGouliebiaoActivity worth = open("9", "");
		ListView worthLv = list(worth);
		assertEquals("最值换购", text(worth, R.id.title_txt));
		Host.waitFor(() -> rows(worthLv) == 21);
		assertEquals("光影 M2 微单相机", name(worthLv, 0));
		assertEquals("青竹护眼台灯", name(worthLv, 20));
	}
}
