/*
 * Exercises BuyGoodsDetailActivity reached the way a user reaches it. open searches
 * BuySearchActivity by name, taps the single result, builds the detail screen from the intent that
 * tap started, and waits for the version list to fill. Helpers from Goods log in and read texts,
 * dialogs, toasts and the last row of an ApiStub table. apply drives the apply panel, whose
 * btn_apply first opens the panel and, once it is open, submits. Each test starts logged out, with
 * reset tables and no dialogs, so every refusal depends on the account that logIn chose.
 */
package com.zalmebex.job.huangou;

import static com.zalmebex.job.huangou.Goods.agents;
import static com.zalmebex.job.huangou.Goods.dialog;
import static com.zalmebex.job.huangou.Goods.last;
import static com.zalmebex.job.huangou.Goods.logIn;
import static com.zalmebex.job.huangou.Goods.rows;
import static com.zalmebex.job.huangou.Goods.text;
import static com.zalmebex.job.huangou.Goods.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.myself.MySelfziliaoiActivity;
import com.zalmebex.job.stub.ApiStub;
import com.zalmebex.job.wxapi.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods detail: versions and colours, the two tabs, apply and favourite behind the log-in dialog, QQ. */
@RunWith(RobolectricTestRunner.class)
public class BuyGoodsDetailActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// Clearing the login and ShadowDialog keeps one test's session and dialogs from answering
		// another test's dialog() reads.
		AppContext.setLogin(false);
		ShadowDialog.reset();
	}

	/** Searches the goods by name as BuyMainActivity does and opens the row found, as the user does. */
	static BuyGoodsDetailActivity open(String name) throws Exception {
		Intent search = new Intent(RuntimeEnvironment.getApplication(), BuySearchActivity.class)
				.putExtra("search_keyword", name);
		BuySearchActivity found = Robolectric.buildActivity(BuySearchActivity.class, search).setup().get();
		ListView lv = (ListView) found.findViewById(R.id.lv_part_time_search);
		// The name must match exactly one row; waiting for exactly 1 also keeps the tap off a list
		// that is still loading.
		Host.waitFor(() -> rows(lv) == 1);
		shadowOf(lv).performItemClick(0);
		Intent intent = shadowOf(found).getNextStartedActivity();
		BuyGoodsDetailActivity a = Robolectric.buildActivity(BuyGoodsDetailActivity.class, intent).setup().get();
		AdapterView<?> versions = (AdapterView<?>) a.findViewById(R.id.lv_version);
		// The versions come from the server reply, so callers can tap them as soon as open
		// returns.
		Host.waitFor(() -> versions.getChildCount() > 0);
		return a;
	}

	static void tap(AdapterView<?> list, int i) {
		// Passes i as both position and id, together with the child view at i, so only rows that
		// are currently laid out can be tapped.
		list.performItemClick(list.getChildAt(i), i, i);
	}

	static String title(AdapterView<?> list, int i) {
		return ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
	}

	/** Taps 申请换购 (opening the panel first when it is closed) with version v and colour c. */
	static void apply(BuyGoodsDetailActivity a, int v, int c) {
		// The check makes apply work whether or not the panel is open. After a successful apply
		// the panel closes, so the next call opens it again.
		if (!a.findViewById(R.id.rl_apply_detial).isShown()) {
			a.findViewById(R.id.btn_apply).performClick();
		}
		tap((AdapterView<?>) a.findViewById(R.id.lv_version), v);
		tap((AdapterView<?>) a.findViewById(R.id.lv_color), c);
		a.findViewById(R.id.btn_apply).performClick();
	}

	@Test
	public void chooseVersionAndColourApplyFavouriteAndAskQq() throws Exception {
		logIn("13800000010", "hg2026");
		BuyGoodsDetailActivity a = open("星辰 X5 智能手机");
		// Joined with "|" so that one assertion covers the name, the condition and the price.
		assertEquals("星辰 X5 智能手机|20小时/月x12期|原价：1999元",
				text(a, R.id.tv_name) + "|" + text(a, R.id.tv_buy_condition) + "|" + text(a, R.id.tv_price));
		WebView intro = (WebView) a.findViewById(R.id.wv_buy_detail);
		WebView params = (WebView) a.findViewById(R.id.wv_buy_parameter);
		assertTrue(shadowOf(intro).getLastLoadedUrl().endsWith("/Home/Huangou/app_appproduct/id/1"));
		// Switching to the parameter tab hides the intro WebView and loads the app_appcanshu URL
		// for the same id.
		a.findViewById(R.id.parameter_view).performClick();
		assertEquals(View.VISIBLE, params.getVisibility());
		assertEquals(View.GONE, intro.getVisibility());
		assertTrue(shadowOf(params).getLastLoadedUrl().endsWith("/Home/Huangou/app_appcanshu/id/1"));

		AdapterView<?> versions = (AdapterView<?>) a.findViewById(R.id.lv_version);
		AdapterView<?> colors = (AdapterView<?>) a.findViewById(R.id.lv_color);
		assertEquals(2, versions.getChildCount());
		assertEquals("8GB+256GB", title(versions, 1));
		assertEquals("月光白", title(colors, 1));
		a.findViewById(R.id.btn_apply).performClick();
		assertTrue(a.findViewById(R.id.rl_apply_detial).isShown());
		a.findViewById(R.id.btn_apply).performClick();
		assertEquals("请选择版本!", ShadowToast.getTextOfLatestToast());
		tap(versions, 1);
		// Choosing version 1 narrows the colours to one.
		assertEquals(1, colors.getChildCount());
		a.findViewById(R.id.btn_apply).performClick();
		assertEquals("请选择颜色!", ShadowToast.getTextOfLatestToast());
		// A colour chosen under another version is asked for again.
		tap(colors, 0);
		tap(versions, 0);
		// Reset so that this assertion cannot pass on the identical toast shown before.
		ShadowToast.reset();
		a.findViewById(R.id.btn_apply).performClick();
		assertEquals("请选择颜色!", ShadowToast.getTextOfLatestToast());
		apply(a, 1, 0);
		assertEquals("您已申请该换购,704校花将在24小时内与你电联哦~！", dialog());
		assertEquals(View.GONE, a.findViewById(R.id.rl_apply_detial).getVisibility());
		// last joins the named fields of the newest exchanges row with "|": user 4, product 1,
		// version 12, colour 121, status 0 and need_hour 240. The condition text reads 20 a month
		// over 12 terms, and 20 × 12 = 240.
		assertEquals("4|1|12|121|0|240", last("exchanges", "uid", "productid", "banbenid", "colorid", "status", "need_hour"));

		a.findViewById(R.id.btn_collection).performClick();
		toast("成功加入收藏！");
		// The favourite row records the same user and product as the exchange above.
		assertEquals("4|1", last("product_collections", "uid", "productid"));

		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		qq.applicationInfo = new ApplicationInfo();
		qq.applicationInfo.packageName = qq.packageName;
		// With a package under that name installed, tapping the second agent starts a VIEW intent
		// on the mqqwpa chat URI.
		shadowOf(a.getPackageManager()).installPackage(qq);
		shadowOf(agents(a)).performItemClick(1);
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000704", chat.getDataString());
	}

	@Test
	public void openedWithAnIdWhoseGoodsDidNotComeTheTabsAndFavouriteStillWork() throws Exception {
		logIn("13800000010", "hg2026");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyGoodsDetailActivity.class).putExtra("id", "1");
		// ApiStub is stopped after the intent is made and before the activity is built, so the
		// goods request fails and only the "id" extra is known.
		ApiStub.stop();
		BuyGoodsDetailActivity a;
		try {
			a = Robolectric.buildActivity(BuyGoodsDetailActivity.class, intent).setup().get();
			BuyGoodsDetailActivity opened = a;
			// opened is an effectively final copy that the lambda can capture; the wait ends once
			// the loading dialog has closed after the failure.
			Host.waitFor(() -> !opened.loading.isShowing());
		} finally {
			ApiStub.start();
		}
		// With ApiStub back, the tabs still load URLs built from the "id" extra, and the favourite
		// button still reaches the server, even though the goods never arrived.
		a.findViewById(R.id.parameter_view).performClick();
		assertTrue(shadowOf((WebView) a.findViewById(R.id.wv_buy_parameter)).getLastLoadedUrl().endsWith("/app_appcanshu/id/1"));
		a.findViewById(R.id.details_view).performClick();
		assertTrue(shadowOf((WebView) a.findViewById(R.id.wv_buy_detail)).getLastLoadedUrl().endsWith("/app_appproduct/id/1"));
		a.findViewById(R.id.btn_collection).performClick();
		toast("成功加入收藏！");
	}

	@Test
	public void loginGateAndEachRefusal() throws Exception {
		// Sizes are taken before the refusals so the test can show that none of them wrote a row.
		int exchanges = ApiStub.table("exchanges").size(), kept = ApiStub.table("product_collections").size();
		BuyGoodsDetailActivity a = open("星辰 X5 智能手机");
		a.findViewById(R.id.btn_apply).performClick();
		assertEquals("您还没有登录，请先登录！", dialog());
		// The not-logged-in dialog also starts LoginActivity; the second gate's intent below is
		// only taken off the queue.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.btn_collection).performClick();
		assertEquals("您还没有登录，请先登录！", dialog());
		shadowOf(a).getNextStartedActivity();

		// Empty profile: the dialog leads to the profile form.
		logIn("13800000002", "654321");
		// Now logged in, the apply passes the gate. An empty profile refuses it with a dialog that
		// starts MySelfziliaoiActivity with "zhuangtai" set to "1".
		apply(a, 0, 0);
		assertEquals("您尚未达到申请此换购的条件！需要完善您的个人资料才行哦！", dialog());
		Intent form = shadowOf(a).getNextStartedActivity();
		assertEquals(MySelfziliaoiActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("1", form.getStringExtra("zhuangtai"));

		// User 1's exchange of product 2 is under way.
		logIn("13800000001", "123456");
		apply(a, 0, 1);
		// This user's exchange of another product is still unfinished, so product 1 is refused.
		// Applying for that other product itself gets the duplicate message instead.
		assertEquals("您当前的换购还没有完成", dialog());
		BuyGoodsDetailActivity tablet = open("青竹 10 英寸平板电脑");
		apply(tablet, 0, 0);
		assertEquals("您已申请此换购！请勿重复申请！", dialog());
		// None of the refused applications added an exchanges row.
		assertEquals(exchanges, ApiStub.table("exchanges").size());

		// User 3 keeps product 6 among the favourites.
		logIn("13800000003", "abcdef");
		BuyGoodsDetailActivity x7 = open("星辰 X7 Pro 手机");
		x7.findViewById(R.id.btn_collection).performClick();
		toast("你已收藏此换购，请不要重复收藏！");
		// The repeated favourite shows its toast and adds no row.
		assertEquals(kept, ApiStub.table("product_collections").size());
	}
}
