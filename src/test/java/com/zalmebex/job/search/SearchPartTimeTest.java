/*
 * Robolectric tests of the part-time side of SearchActivity against ApiStub, with the selected
 * city set in AppContext first. choose opens a filter popup and waits until it shows the expected
 * number of rows, because those rows can come from the server, then clicks one. The search button
 * starts PartTimeSearchActivity with a SearchInfo extra, and the results screen is built from that
 * intent.
 */
package com.zalmebex.job.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.jianzhi.PartTimeSearchActivity;
import com.zalmebex.job.model.FireJob;
import com.zalmebex.job.model.SearchInfo;
import com.zalmebex.job.stub.ApiStub;
import com.zalmebex.job.view.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home search, part-time side: its type, position and area popups, then its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchPartTimeTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// what the home tab stores for the city shown
		AppContext.setxuanzhongCity("南宁市");
	}

	/** Opens a filter popup and taps its row i. */
	static void choose(SearchActivity activity, int filter, int rows, int i) throws Exception {
		activity.findViewById(filter).performClick();
		// Waiting for the exact row count keeps a popup that is still filling, or a previous one,
		// from being clicked.
		Host.waitFor(() -> {
			ListView l = popupList();
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() == rows;
		});
		shadowOf(popupList()).performItemClick(i);
	}

	static ListView popupList() {
		android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Null while no popup has been shown or the latest one is closed.
		return pop == null || !pop.isShowing() ? null : (ListView) pop.getContentView().findViewById(R.id.lv_select_list);
	}

	static String text(SearchActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void filtersFromThePopupsListTheMatchingJobs() throws Exception {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		choose(activity, R.id.ll_pat_type, 3, 1);
		assertEquals("兼职", text(activity, R.id.tv_pat_type));
		// The position popup has one row per row of the stub's positions table, plus one more.
		choose(activity, R.id.ll_pat_job, ApiStub.table("positions").size() + 1, 3);
		assertEquals("服务员", text(activity, R.id.tv_pat_job));
		// Seven area rows for the city set in setUp.
		choose(activity, R.id.ll_pat_area, 7, 1);
		assertEquals("兴宁区", text(activity, R.id.tv_pat_area));
		activity.findViewById(R.id.tv_pat_fire).performClick();
		((ClearEditText) activity.findViewById(R.id.ed_pat_search)).setText("员");

		activity.findViewById(R.id.confirm_img).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		SearchInfo info = (SearchInfo) intent.getSerializableExtra("searchInfo");
		assertEquals("员", info.getKeywords());
		assertEquals("2", info.getOther());
		PartTimeSearchActivity results = Robolectric.buildActivity(PartTimeSearchActivity.class, intent).setup().get();
		ListView list = (ListView) results.findViewById(R.id.lv_part_time_search);
		// Footers are left out of the count; the keyword and filters leave two jobs.
		Host.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
		// the most viewed first
		assertEquals("外卖打包员", ((FireJob) list.getAdapter().getItem(0)).getName());
		assertEquals("春节临时收银员", ((FireJob) list.getAdapter().getItem(1)).getName());
	}

	@Test
	public void aSearchWithoutMatchesSaysSo() throws Exception {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((ClearEditText) activity.findViewById(R.id.ed_pat_search)).setText("宇航员");
		activity.findViewById(R.id.confirm_img).performClick();
		PartTimeSearchActivity results = Robolectric.buildActivity(PartTimeSearchActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		TextView none = (TextView) results.findViewById(R.id.no_datas_textview);
		// The layout already reads 暂无信息: wait for the server's answer first.
		Host.waitFor(() -> !results.loading.isShowing());
		assertEquals("暂无信息", none.getText().toString());
		assertEquals(View.VISIBLE, results.findViewById(R.id.no_datas_view).getVisibility());
		// The empty view takes the list's place, which is hidden.
		assertEquals(View.GONE, results.findViewById(R.id.lv_part_time_search).getVisibility());
	}
}
