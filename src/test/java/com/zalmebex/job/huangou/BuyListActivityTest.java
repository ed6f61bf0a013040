/*
 * Exercises BuyListActivity for a category chosen by the "type" extra, reading rows and names
 * through the Goods helpers against a reset ApiStub. filter opens the popup from tv_filter, taps a
 * cell in one of its grids (price band, sales order or date order) and confirms. more taps the
 * first child of the footer to ask for the next page. The tests follow paging to the last page,
 * pull-to-refresh, filter changes, a filter chosen while a page is still on its way, a failed page
 * asked for again, and an empty band.
 */
package com.zalmebex.job.huangou;

import static com.zalmebex.job.huangou.Goods.name;
import static com.zalmebex.job.huangou.Goods.pull;
import static com.zalmebex.job.huangou.Goods.rows;
import static com.zalmebex.job.huangou.Goods.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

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

/** A category's goods: refresh, load more to the last page, the filter popup. */
@RunWith(RobolectricTestRunner.class)
public class BuyListActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
	}

	static BuyListActivity open(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyListActivity.class).putExtra("type", type);
		// A type of 2 gives the phones category and 4 gives cameras, as the titles asserted below
		// show.
		return Robolectric.buildActivity(BuyListActivity.class, intent).setup().get();
	}

	/** Opens the filter popup, taps the cell of a grid and confirms. */
	static void filter(BuyListActivity a, int grid, int cell) {
		a.findViewById(R.id.tv_filter).performClick();
		// The latest popup is the one tv_filter just showed. The cell is tapped with a null view
		// and its index as both position and id.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView gv = (GridView) pop.getContentView().findViewById(grid);
		gv.performItemClick(null, cell, cell);
		pop.getContentView().findViewById(R.id.pop_confirm).performClick();
	}

	/** Taps the load-more footer ("查看更多"). */
	static void more(ListView lv) {
		// The footer is the adapter's last item, and getView returns that footer view itself. This
		// only works while the footer is still attached, since it is removed after the last page.
		View footer = lv.getAdapter().getView(lv.getCount() - 1, null, lv);
		((ViewGroup) footer).getChildAt(0).performClick();
	}

	@Test
	public void phonesPageRefreshAndFilter() throws Exception {
		BuyListActivity a = open(2);
		ListView lv = (ListView) a.findViewById(R.id.lv_part_time);
		assertEquals("手机通讯", text(a, R.id.tv_title));
		// 11 phones in 218; the first load asks for the oldest first.
		Host.waitFor(() -> rows(lv) == 10);
		assertEquals("星辰 X3 青春版手机", name(lv, 0));
		assertEquals(1, lv.getFooterViewsCount());
		more(lv);
		Host.waitFor(() -> rows(lv) == 11);
		assertEquals("云帆 S3 手机", name(lv, 10));
		// The second page holds only one phone, so the last-page toast shows and the footer is
		// removed.
		assertEquals("已经是最后一页了!!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, lv.getFooterViewsCount());

		// Pulling the list down loads the first page again in place of the list.
		pull(a.findViewById(R.id.lv_refresh_view));
		// A refresh replaces the list rather than adding to it, so it goes back to 10 rows.
		Host.waitFor(() -> rows(lv) == 10);
		assertEquals("星辰 X3 青春版手机", name(lv, 0));

		filter(a, R.id.gr_area, 2); // 1000元以下
		// Choosing a band restarts from the first page: 3 phones.
		Host.waitFor(() -> rows(lv) == 3);
		assertEquals("海豚 A1 手机", name(lv, 1));
		filter(a, R.id.gr_job, 0); // 销量由高到低
		// Both conditions are needed, because the list before the sort also has 10 rows and the
		// wait would otherwise end too early.
		Host.waitFor(() -> rows(lv) == 10 && name(lv, 0).equals("海豚 A1 手机"));
		assertEquals("橙果 Note 手机", name(lv, 1));
		// The chosen order (id 0) holds on the next page: the least sold phone comes last.
		more(lv);
		// The sort chosen earlier is kept when the next page is asked for.
		Host.waitFor(() -> rows(lv) == 11);
		assertEquals("云帆 S9 折叠手机", name(lv, 10));
		filter(a, R.id.gr_work, 0); // 降序: newest first
		Host.waitFor(() -> name(lv, 0).equals("云帆 S3 手机"));

		shadowOf(lv).performItemClick(1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(BuyGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the HuanGou of the tapped row, here id "13".
		assertEquals("13", ((HuanGou) detail.getSerializableExtra("buy")).getId());
	}

	@Test
	public void aFilterChosenWhileAPageIsOnItsWayShowsOnlyItsOwnGoods() throws Exception {
		BuyListActivity a = open(2);
		ListView lv = (ListView) a.findViewById(R.id.lv_part_time);
		Host.waitFor(() -> rows(lv) == 10);
		more(lv);
		// The band is chosen before the second page has arrived, and no phone falls in it.
		filter(a, R.id.gr_area, 5); // 3000元~4000元, before the next page has come: no phone
		View prompt = a.findViewById(R.id.loading_empty_prompt_linear);
		Host.waitFor(() -> prompt.getVisibility() == View.VISIBLE);
		// The sleep and the trivial wait give the stale page's reply time to arrive. The prompt
		// must still be showing, so that reply did not fill the list.
		Thread.sleep(1000);
		Host.waitFor(() -> true);
		assertEquals(View.VISIBLE, prompt.getVisibility());
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		BuyListActivity a = open(2);
		ListView lv = (ListView) a.findViewById(R.id.lv_part_time);
		Host.waitFor(() -> rows(lv) == 10);
		View prompt = a.findViewById(R.id.loading_empty_prompt_linear);
		// Stopping inside try means ApiStub is always started again; the failed page shows the
		// prompt.
		ApiStub.stop();
		try {
			more(lv);
			Host.waitFor(() -> prompt.getVisibility() == View.VISIBLE);
		} finally {
			ApiStub.start();
		}
		// Asking again fetches the same second page, not a third, as the same 11th phone shows.
		more(lv);
		Host.waitFor(() -> rows(lv) == 11);
		assertEquals("云帆 S3 手机", name(lv, 10));
	}

	@Test
	public void anEmptyBandShowsThePromptUntilAnotherBandHasGoods() throws Exception {
		BuyListActivity a = open(4);
		ListView lv = (ListView) a.findViewById(R.id.lv_part_time);
		// The cameras category holds 2 rows.
		Host.waitFor(() -> rows(lv) == 2);
		assertEquals("相机单反", text(a, R.id.tv_title));
		filter(a, R.id.gr_area, 7); // 5000元以上: no camera
		View prompt = a.findViewById(R.id.loading_empty_prompt_linear);
		Host.waitFor(() -> prompt.getVisibility() == View.VISIBLE);
		// While the prompt shows, the refresh view is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.lv_refresh_view).getVisibility());
		filter(a, R.id.gr_area, 5); // 3000元~4000元: 光影 M2
		Host.waitFor(() -> prompt.getVisibility() == View.GONE);
		// Another band with goods hides the prompt and lists only its one camera.
		assertEquals(1, rows(lv));
		assertEquals("光影 M2 微单相机", name(lv, 0));
	}
}
