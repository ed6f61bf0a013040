/*
 * Checks the older job list screen. open builds it with the style and keywords extras that callers
 * send. rows and name read its adapter, and filter opens one of the three drop-down panels, waits
 * for its choices and taps one. The first test narrows the full list step by step, checking each
 * count, then switches to internships and applies price filters until the list is empty. The other
 * two tests enter through the search screen and through a search that matches nothing. All counts
 * come from the tables reset before each test, so each filter step depends on the ones before it.
 */
package com.zalmebex.job.jianzhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.home.SousuoActivity;
import com.zalmebex.job.model.JianZhi;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older job list: type, position, area and price filters, and the keyword search. */
@RunWith(RobolectricTestRunner.class)
public class JianZhiliebiaoActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// what the home tab stores for the city shown
		AppContext.setxuanzhongCity("南宁市");
	}

	/**
	 * The adapter is looked up on every call because the activity may replace it when results
	 * change. It must already be set when this is called.
	 */
	static int rows(JianZhiliebiaoActivity a) {
		ListView list = (ListView) a.findViewById(R.id.zhiwei_liebiao_listview);
		return list.getAdapter().getCount();
	}

	static String name(JianZhiliebiaoActivity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.zhiwei_liebiao_listview);
		return ((JianZhi) list.getAdapter().getItem(i)).getName();
	}

	/** Opens a filter tab and taps row i of its panel. */
	static void filter(JianZhiliebiaoActivity a, int tab, int panel, int listId, int i) throws Exception {
		a.findViewById(tab).performClick();
		// The panel must be visible once its tab is tapped and gone once a row is picked. Together
		// these checks hold the order: tab, wait, pick.
		assertEquals(View.VISIBLE, a.findViewById(panel).getVisibility());
		ListView choices = (ListView) a.findViewById(listId);
		// Choices load after the panel opens, so the wait needs more than i rows before row i can
		// be tapped.
		Host.waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() > i);
		shadowOf(choices).performItemClick(i);
		assertEquals(View.GONE, a.findViewById(panel).getVisibility());
	}

	/**
	 * Both extras are always put, with keywords empty when there is no search, matching the
	 * intents the tiles send.
	 */
	static JianZhiliebiaoActivity open(String style, String keywords) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JianZhiliebiaoActivity.class);
		intent.putExtra("style", style);
		intent.putExtra("keywords", keywords);
		return Robolectric.buildActivity(JianZhiliebiaoActivity.class, intent).setup().get();
	}

	@Test
	public void filtersNarrowTheList() throws Exception {
		JianZhiliebiaoActivity a = open("全部", "");
		assertEquals("职位列表", ((TextView) a.findViewById(R.id.title_txt)).getText().toString());
		// Style 全部 with no keywords lists 18 seeded jobs.
		Host.waitFor(() -> rows(a) == 18);

		filter(a, R.id.zhiwei_view, R.id.zhiwei_choose_view, R.id.zhiwei_listview, 2); // 服务员
		// Filters stack on each other. Position 服务员 cuts 18 rows to 5, area 兴宁区 cuts those 5 to 2,
		// and price row 1 cuts those 2 to 1.
		Host.waitFor(() -> rows(a) == 5);
		filter(a, R.id.quyu_view, R.id.quyu_choose_view, R.id.quyu_listview, 0); // 兴宁区
		Host.waitFor(() -> rows(a) == 2);
		assertEquals("外卖打包员", name(a, 0));
		filter(a, R.id.jiage_view, R.id.jiage_choose_view, R.id.jiage_listview, 1); // 70元以下, no type tapped yet
		Host.waitFor(() -> rows(a) == 1);
		assertEquals("外卖打包员", name(a, 0));

		a.findViewById(R.id.shixi_btn).performClick(); // internships, filters back to all
		// The internship button clears the earlier filters, so its 3 rows are all internships
		// rather than a subset of the single row left above.
		Host.waitFor(() -> rows(a) == 3);
		filter(a, R.id.jiage_view, R.id.jiage_choose_view, R.id.jiage_listview, 4); // 1500以上
		Host.waitFor(() -> rows(a) == 1);
		assertEquals("软件测试实习生", name(a, 0));
		// The internship price choices differ, so row 1 is a different range here. With no match,
		// the empty view shows, the data view hides, and the adapter holds zero rows.
		filter(a, R.id.jiage_view, R.id.jiage_choose_view, R.id.jiage_listview, 1); // 800元以下
		Host.waitFor(() -> a.findViewById(R.id.no_datas_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.has_datas_view).getVisibility());
		assertEquals(0, rows(a));
	}

	@Test
	public void keywordSearchFromTheSearchScreen() throws Exception {
		Intent from = new Intent(RuntimeEnvironment.getApplication(), SousuoActivity.class);
		from.putExtra("sousuotype", "jianzhi");
		SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class, from).setup().get();
		((EditText) search.findViewById(R.id.sousuo_edit)).setText("家教");
		search.findViewById(R.id.sousuo_btn).performClick();
		Intent intent = shadowOf(search).getNextStartedActivity();
		JianZhiliebiaoActivity a = Robolectric.buildActivity(JianZhiliebiaoActivity.class, intent).setup().get();
		// Two jobs match 家教, in the order checked below, and the first one has id 102.
		Host.waitFor(() -> rows(a) == 2);
		assertEquals("初中数学家教", name(a, 0));
		assertEquals("小学英语家教", name(a, 1));
		shadowOf((ListView) a.findViewById(R.id.zhiwei_liebiao_listview)).performItemClick(0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(JianZhiweizhiActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", ((JianZhi) detail.getSerializableExtra("datas")).getId());
	}

	@Test
	public void aFilterAfterASearchWithoutMatchesShowsItsJobs() throws Exception {
		// An empty style with a keyword is how the search screen opens the list, and this keyword
		// matches no job.
		JianZhiliebiaoActivity a = open("", "宇航员"); // as SousuoActivity sends a search
		Host.waitFor(() -> a.findViewById(R.id.no_datas_view).getVisibility() == View.VISIBLE);
		filter(a, R.id.zhiwei_view, R.id.zhiwei_choose_view, R.id.zhiwei_listview, 2); // 服务员
		// After the empty search, the position filter alone gives the same 5 rows as it does from
		// the full list, so the keyword no longer narrows the result.
		Host.waitFor(() -> rows(a) == 5);
		ListView list = (ListView) a.findViewById(R.id.zhiwei_liebiao_listview);
		// Tapping the last row must open the job at that same adapter position, which is checked
		// by comparing ids.
		shadowOf(list).performItemClick(4);
		assertEquals(((JianZhi) list.getAdapter().getItem(4)).getId(),
				((JianZhi) shadowOf(a).getNextStartedActivity().getSerializableExtra("datas")).getId());
	}
}
