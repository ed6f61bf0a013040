/*
 * Exercises PartTimeSearchActivity under Robolectric against ApiStub's tables. The screen is
 * opened either with a plain "search_keyword" extra or with a SearchInfo filter. The next page is
 * fetched by scrolling the list to its end with real touch events, and rows are tapped the same
 * way, so the loading footer gets hit-tested like any other row. Each step waits with Host.waitFor
 * because the pages arrive asynchronously.
 */
package com.zalmebex.job.jianzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.model.SearchInfo;
import com.zalmebex.job.model.response.PartTimeInfo;
import com.zalmebex.job.stub.ApiStub;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hub's keyword search: the city's jobs whose name matches, a page per scroll to the end. */
@RunWith(RobolectricTestRunner.class)
public class PartTimeSearchActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		// ApiStub is reset to its seed before each test, so page sizes do not depend on the order
		// the tests run in.
		ApiStub.reset();
	}

	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Shows the end of the list, then drags it slowly, as a finger does. */
	static void scrollToEnd(ListView list) throws Exception {
		// the last row: the footer below it takes no selection
		list.setSelection(rows(list) - 1);
		// The wait ends once the footer is laid out as the last visible position, which is the
		// state the scroll listener checks when the drag below ends.
		Host.waitFor(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
		long t = SystemClock.uptimeMillis();
		// The finger moves 50 px every 1000 ms, a velocity too low to fling, so the list stays at
		// its end when the finger lifts.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 50, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 50, 100, 0));
	}

	@Test
	public void keywordResultsComeAPageAtATime() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartTimeSearchActivity.class);
		intent.putExtra("search_keyword", "员");
		PartTimeSearchActivity activity = Robolectric.buildActivity(PartTimeSearchActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_part_time_search);
		// The first page is 10 results, and each of them has to contain the keyword in its name.
		Host.waitFor(() -> rows(list) == 10);
		for (int i = 0; i < 10; i++) {
			assertEquals(true, ((PartTimeInfo) list.getAdapter().getItem(i)).getName().contains("员"));
		}
		scrollToEnd(list);
		// The second page adds one result (10 + 1 = 11); that short page is the last, so the
		// footer is removed.
		Host.waitFor(() -> rows(list) == 11);
		assertEquals(0, list.getFooterViewsCount());

		shadowOf(list).performItemClick(10);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(PartTimeInfoActivity.class.getName(), detail.getComponent().getClassName());
		PartTimeInfo info = (PartTimeInfo) detail.getSerializableExtra("detail");
		// The detail screen receives the tapped row's own PartTimeInfo, with table "jianzhi" and
		// the same id as adapter item 10.
		assertEquals("jianzhi", info.getTable());
		assertEquals(((PartTimeInfo) list.getAdapter().getItem(10)).getId(), info.getId());
	}

	/** Taps the row at position as a finger does. */
	static void tap(ListView list, int position) {
		// Children are indexed from the first visible position, so position 10 with position 3
		// first on screen would be child 7. The position must be on screen.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The tap lands on the vertical centre of the row at x=50, and the finger lifts 50 ms
		// later, short of a long press.
		int y = row.getTop() + row.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y, 0));
		// The item click is posted to the main looper, so the looper is idled before the caller
		// checks what was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void aTapOnTheLoadingFooterOpensNothing() throws Exception {
		// what SearchActivity sends when only a keyword is typed
		SearchInfo filters = new SearchInfo();
		filters.setKeywords("员");
		filters.setOther("0");
		filters.setPraArea("0");
		filters.setPraJobid("0");
		filters.setPraTypeid("0");
		// The loop runs once for the keyword-only Intent and once for the SearchInfo Intent, with
		// every filter other than the keyword set to "0".
		for (boolean filtered : new boolean[] {false, true}) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartTimeSearchActivity.class);
			if (filtered) {
				intent.putExtra("searchInfo", filters);
			} else {
				intent.putExtra("search_keyword", "员");
			}
			PartTimeSearchActivity activity = Robolectric.buildActivity(PartTimeSearchActivity.class, intent).setup().get();
			ListView list = (ListView) activity.findViewById(R.id.lv_part_time_search);
			Host.waitFor(() -> rows(list) == 10);
			list.setSelection(9);
			// With row 9 selected, position 10 (the loading footer) becomes visible and can be
			// tapped.
			Host.waitFor(() -> list.getLastVisiblePosition() == 10);
			tap(list, 10);
			// A tap on the footer must start nothing. A tap on row 9 just after must still open
			// the detail screen.
			assertNull(shadowOf(activity).getNextStartedActivity());
			tap(list, 9);
			assertEquals(PartTimeInfoActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
