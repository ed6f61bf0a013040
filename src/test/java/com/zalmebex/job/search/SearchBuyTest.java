/*
 * Robolectric tests of the goods side of SearchActivity against ApiStub. Filters are picked in
 * their popups, and the search button starts BuySearchActivity with a SearchInfo extra. That
 * screen is then built from the same intent to check what the stub returns. choose reads the
 * latest popup from the application's shadow, clicks a row and reads the label at once, without
 * waiting.
 */
package com.zalmebex.job.search;

import static com.zalmebex.job.huangou.Goods.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.huangou.BuySearchActivity;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.model.SearchInfo;
import com.zalmebex.job.stub.ApiStub;
import com.zalmebex.job.view.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home search, goods side: its type, sales and price popups, then BuySearchActivity's results. */
@RunWith(RobolectricTestRunner.class)
public class SearchBuyTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
	}

	/** Opens a goods filter popup and taps its row i; returns the label the filter then shows. */
	static String choose(SearchActivity a, int filter, int label, int i) {
		a.findViewById(filter).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		shadowOf((ListView) pop.getContentView().findViewById(R.id.lv_select_list)).performItemClick(i);
		return ((TextView) a.findViewById(label)).getText().toString();
	}

	@Test
	public void phonesOfABandNewestFirst() throws Exception {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// img_buy switches the search to goods before the goods filters are used.
		a.findViewById(R.id.img_buy).performClick();
		assertEquals("手机通讯", choose(a, R.id.ll_buy_type, R.id.tv_buy_type, 1));
		// 全部 and the five kinds, no blank row
		PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(6, ((ListView) types.getContentView().findViewById(R.id.lv_select_list)).getAdapter().getCount());
		assertEquals("销量由低到高", choose(a, R.id.ll_buy_sale, R.id.tv_buy_sale, 1));
		assertEquals("1000元~2000元", choose(a, R.id.ll_buy_area, R.id.tv_buy_area, 3));
		a.findViewById(R.id.tv_buy_new).performClick();
		((ClearEditText) a.findViewById(R.id.ed_buy_search)).setText("手机");
		a.findViewById(R.id.confirm_img).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		SearchInfo info = (SearchInfo) intent.getSerializableExtra("searchInfo");
		// The chosen rows pass through as their indexes: sale row 1 gives 1 and price row 3 gives
		// 3. They are joined with the keywords, time and other fields.
		assertEquals("手机|1|1|3|1", info.getKeywords() + "|" + info.getBuyTime() + "|" + info.getBuySale() + "|"
				+ info.getBuyPrice() + "|" + info.getOther());

		BuySearchActivity results = Robolectric.buildActivity(BuySearchActivity.class, intent).setup().get();
		ListView lv = (ListView) results.findViewById(R.id.lv_part_time_search);
		assertEquals("搜索结果", text(results, R.id.tv_title));
		// Footer rows are subtracted so only goods are counted, and the four are expected in the
		// listed order.
		Host.waitFor(() -> lv.getCount() - lv.getFooterViewsCount() == 4);
		String[] names = {"云帆 S3 手机", "星辰 X5 智能手机", "橙果 Note 手机", "海豚 A5 手机"};
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((HuanGou) lv.getItemAtPosition(i)).getName());
		}
		assertEquals("已经是最后一页了!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noMatchSaysSo() throws Exception {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		a.findViewById(R.id.img_buy).performClick();
		// No camera costs 5000 yuan or more.
		choose(a, R.id.ll_buy_type, R.id.tv_buy_type, 3);
		// Type row 3 with price row 7 matches nothing in the stub.
		choose(a, R.id.ll_buy_area, R.id.tv_buy_area, 7);
		a.findViewById(R.id.confirm_img).performClick();
		BuySearchActivity none = Robolectric.buildActivity(BuySearchActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		// The empty view is shown only after the reply, so the test waits for it.
		Host.waitFor(() -> none.findViewById(R.id.no_datas_view).getVisibility() == View.VISIBLE);
		assertEquals("暂无信息", text(none, R.id.no_datas_textview));
		assertEquals(View.GONE, none.findViewById(R.id.lv_part_time_search).getVisibility());
	}
}
