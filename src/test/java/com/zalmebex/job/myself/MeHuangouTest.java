/*
 * Exercises the exchange screens as user 13800000003. MySelfhuangouActivity has three lists
 * switched by tab views: applications, exchanges in progress with hours done and hours left, and
 * history. Each list must open the right detail screen for its HuanGou row, and the swipe-menu
 * delete must flag the order on the server. MySelfhuangouPingjiaActivity is then built straight
 * from an Intent to check which ratings and products lead to a posted product review.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.huangou.BuyGoodsDetailActivity;
import com.zalmebex.job.huangou.HuanGouliebiaoDetailActivity;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My exchanges in three tabs, hours done and to do, withdrawing an application, a product review. */
@RunWith(RobolectricTestRunner.class)
public class MeHuangouTest {

	@Before
	public void setUp() {
		Me.start("13800000003");
	}

	private static String opened(MySelfhuangouActivity screen, Class<?> type, String key) {
		// This consumes the next started Intent, checks its target class and reads the HuanGou
		// under key.
		return ((HuanGou) Me.next(screen, type).getSerializableExtra(key)).getId();
	}

	@Test
	public void tabsShowMyExchangesAndAnApplicationCanBeWithdrawn() throws Exception {
		final MySelfhuangouActivity screen = Robolectric.buildActivity(MySelfhuangouActivity.class).setup().get();
		final ListView applied = (ListView) screen.findViewById(R.id.huangou_application_listview);
		final ListView ongoing = (ListView) screen.findViewById(R.id.my_huangou_listview);
		final ListView history = (ListView) screen.findViewById(R.id.my_huangou_listview1);
		Host.waitFor(() -> Me.rows(applied).contains("光影 M2 微单相机"));
		assertTrue(Me.rows(applied).contains("30小时/月x12期"));
		shadowOf(applied).performItemClick(0);
		// peek does not consume the Intent, so opened() on the next line can still read it.
		// Applications open with huangouType "1".
		assertEquals("1", shadowOf(screen).peekNextStartedActivity().getStringExtra("huangouType"));
		assertEquals("3", opened(screen, BuyGoodsDetailActivity.class, "buy"));

		screen.findViewById(R.id.huangou_ing_view).performClick();
		Host.waitFor(() -> Me.rows(ongoing).contains("轻风折叠电动车"));
		String row = Me.rows(ongoing);
		// The in-progress row shows 120 hours still to work and 24 done. The bottom bar is shown
		// only on this tab.
		assertTrue(row, row.contains("还需兼职： 120小时") && row.contains("已兼职： 24小时"));
		assertTrue(screen.findViewById(R.id.bottom).isShown());
		shadowOf(ongoing).performItemClick(0);
		assertEquals("4", opened(screen, BuyGoodsDetailActivity.class, "buy"));

		screen.findViewById(R.id.huangou_lishi_view).performClick();
		Host.waitFor(() -> Me.rows(history).contains("星辰 X5 智能手机"));
		// History rows carry no remaining-hours text.
		assertFalse(Me.rows(history).contains("还需兼职"));
		shadowOf(history).performItemClick(0);
		assertEquals("1", opened(screen, HuanGouliebiaoDetailActivity.class, "datas"));

		// Swipe the application open and delete it: the server marks the order deleted.
		screen.findViewById(R.id.huangou_shenqing_view).performClick();
		Host.waitFor(() -> Me.rows(applied).contains("光影 M2 微单相机"));
		Me.menu(applied, 0, "删除");
		// The list empties, but the exchanges row stays on the server with delete_bs "1" rather
		// than being removed.
		Host.waitFor(() -> applied.getAdapter().getCount() == 0);
		assertEquals("1", Me.row("exchanges", "id", "3").get("delete_bs").getAsString());
	}

	/** The review screen (nothing starts it; its code reads the product id from "id"); rates and sends. */
	private static MySelfhuangouPingjiaActivity review(String productId, int rating) throws Exception {
		final MySelfhuangouPingjiaActivity screen = Robolectric.buildActivity(MySelfhuangouPingjiaActivity.class,
				new Intent().putExtra("id", productId)).setup().get();
		// A rating of 0 leaves every box unchecked. Otherwise yiban is checked first and the
		// chosen box after it, which tests that picking one box clears the other.
		if (rating != 0) {
			((CheckBox) screen.findViewById(R.id.yiban_checkbox)).setChecked(true);
			((CheckBox) screen.findViewById(rating)).setChecked(true);
		}
		Me.type(screen, R.id.pingjia_edit, "电动车很好骑，换购划算。");
		screen.findViewById(R.id.send_pingjia_btn).performClick();
		// The loading dialog closes whether or not the review was accepted, so callers can check
		// toasts and finishing afterwards.
		Host.waitFor(() -> !screen.loading.isShowing());
		return screen;
	}

	@Test
	public void productReviewIsPosted() throws Exception {
		MySelfhuangouPingjiaActivity screen = review("4", R.id.manyi_checkbox);
		assertFalse(((CheckBox) screen.findViewById(R.id.yiban_checkbox)).isChecked());
		assertTrue(screen.isFinishing());
		assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
		JsonObject posted = Me.row("product_comments", "des", "电动车很好骑，换购划算。");
		// The posted comment holds product 4, the user's name 阿梅, and manyidu "0" for the manyi
		// box.
		assertEquals("4 阿梅 0", posted.get("pid").getAsString() + " " + posted.get("name").getAsString() + " "
				+ posted.get("manyidu").getAsString());
	}

	@Test
	public void productReviewNeedsARatingAnExchangeAndIsPostedOnce() throws Exception {
		review("4", 0);
		// With no box checked, the screen only shows a toast asking for a rating.
		assertEquals("请选着满意度！", ShadowToast.getTextOfLatestToast());
		// Product 3 is only applied for, product 1 was commented on already: nothing is posted.
		for (String product : new String[] {"3", "1"}) {
			// Clearing the toasts first means a null toast shows that the screen said nothing, and
			// isFinishing() false shows it stayed open.
			ShadowToast.reset();
			assertFalse(review(product, R.id.chaping_checkbox).isFinishing());
			assertNull(ShadowToast.getTextOfLatestToast());
		}
		assertNull(Me.row("product_comments", "des", "电动车很好骑，换购划算。"));
	}
}
