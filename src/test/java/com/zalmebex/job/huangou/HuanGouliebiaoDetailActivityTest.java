/*
 * Drives HuanGouliebiaoDetailActivity through Robolectric against the stub API, building it from
 * the intent that a tap on a HuanGouliebiaoActivity row starts. A login written straight into
 * AppContext unlocks applying and favouriting. Applies, duplicate applies, refusals and the QQ
 * popup are read back through the dialog() and toast() helpers, and an applied row is read from
 * the stub's exchanges table. The comments screen is then built from the intent that the comments
 * button starts.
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
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.myself.MySelfziliaoiActivity;
import com.zalmebex.job.stub.ApiStub;
import com.zalmebex.job.wxapi.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older goods detail (version, colour, apply, favourite, QQ) and its comments. */
@RunWith(RobolectricTestRunner.class)
public class HuanGouliebiaoDetailActivityTest {

	@Before
	public void setUp() {
		ApiStub.start();
		ApiStub.reset();
		// Every test starts logged out, and ShadowDialog is reset so dialog() cannot pick up a
		// dialog an earlier test left behind.
		AppContext.setLogin(false);
		ShadowDialog.reset();
	}

	/** Opens category type's list and taps its goods row n (from 0), as the user does. */
	static HuanGouliebiaoDetailActivity open(String type, int n) throws Exception {
		return Robolectric.buildActivity(HuanGouliebiaoDetailActivity.class, row(type, n)).setup().get();
	}

	/** What tapping goods row n (from 0) of category type's list starts. */
	static Intent row(String type, int n) throws Exception {
		// Waits only until row n exists, then taps it by its list position. The returned intent is
		// the one the list starts, with the row's HuanGou under datas.
		HuanGouliebiaoActivity list = HuanGouliebiaoActivityTest.open(type, "");
		ListView lv = HuanGouliebiaoActivityTest.list(list);
		Host.waitFor(() -> rows(lv) > n);
		shadowOf(lv).performItemClick(lv.getHeaderViewsCount() + n);
		return shadowOf(list).getNextStartedActivity();
	}

	/** Taps 申请换购 (opening the choice first when it is closed) with version v and colour c. */
	static void apply(HuanGouliebiaoDetailActivity a, int v, int c) {
		// The first buy_btn tap opens the choice panel, and a second tap, after the version and
		// colour, sends the apply. The version is picked before the colour, because changing the
		// version asks for the colour again.
		if (!a.findViewById(R.id.choose_view).isShown()) {
			a.findViewById(R.id.buy_btn).performClick();
		}
		GridView versions = (GridView) a.findViewById(R.id.choosebanben_gridview);
		GridView colors = (GridView) a.findViewById(R.id.choosecolor_gridview);
		// performItemClick is given no view, with position and id both set to the index.
		versions.performItemClick(null, v, v);
		colors.performItemClick(null, c, c);
		a.findViewById(R.id.buy_btn).performClick();
	}

	@Test
	public void chooseApplyFavouriteQqAndComments() throws Exception {
		logIn("13800000010", "hg2026");
		// Phones by sales: row 5 is 星辰 X5 (product 1).
		HuanGouliebiaoDetailActivity a = open("2", 5);
		assertEquals("星辰 X5 智能手机|1999元|20小时/月x12期",
				text(a, R.id.name_txt) + "|" + text(a, R.id.yuan_price) + "|" + text(a, R.id.huangou_tiaojian));
		// The detail page is loaded into the WebView by product id, which is 1 for this goods.
		assertTrue(shadowOf((WebView) a.findViewById(R.id.detail_webview)).getLastLoadedUrl()
				.endsWith("/Home/Huangou/app_getproduct/id/1"));
		GridView colors = (GridView) a.findViewById(R.id.choosecolor_gridview);
		assertEquals(2, colors.getAdapter().getCount());

		// A colour chosen under another version is asked for again.
		a.findViewById(R.id.buy_btn).performClick();
		GridView versions = (GridView) a.findViewById(R.id.choosebanben_gridview);
		versions.performItemClick(null, 0, 0);
		colors.performItemClick(null, 1, 1);
		versions.performItemClick(null, 1, 1);
		a.findViewById(R.id.buy_btn).performClick();
		toast("请选择颜色!");
		apply(a, 1, 0); // 8GB+256GB, 曜石黑
		// Version 1 offers only one colour, where version 0 offered two.
		assertEquals(1, colors.getAdapter().getCount());
		assertEquals("真有眼光！~我也喜欢这款产品！！！ acmejob将在24小时内与您电联哦！~记得开机等待客服妹子！我们会尽快把您心爱的产品送到您面前",
				dialog());
		// The last exchanges row holds the user, product, version and colour ids that the apply
		// sent.
		assertEquals("4|1|12|121", last("exchanges", "uid", "productid", "banbenid", "colorid"));
		// A second apply for the same goods is refused, even with another choice.
		apply(a, 0, 1);
		assertEquals("亲爱的小盆友，您已申请此换购！请勿重复申请！", dialog());

		// Favouriting twice: the second tap is refused with a toast.
		a.findViewById(R.id.in_shoucang_btn).performClick();
		toast("成功加入收藏！");
		a.findViewById(R.id.in_shoucang_btn).performClick();
		toast("你已收藏此换购，请不要重复收藏！");

		// QQ is not installed here.
		shadowOf(agents(a)).performItemClick(0);
		assertEquals("您的机子没有安装QQ,请先行安装!!", dialog());

		// The comments button passes the goods id. The comments screen built from that intent
		// lists 3 comments, newest first, each showing the commenter's phone partly masked.
		a.findViewById(R.id.pinglun_btn_view).performClick();
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals("1", comments.getStringExtra("id"));
		HuanGouPinglunActivity p = Robolectric.buildActivity(HuanGouPinglunActivity.class, comments).setup().get();
		ListView lv = (ListView) p.findViewById(R.id.huangou_pinglun_listview);
		Host.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		assertEquals("评论", text(p, R.id.title_txt));
		View newest = lv.getAdapter().getView(0, null, lv);
		assertEquals("138****0002|差评|颜色和图片有点不一样。", text(newest, R.id.name_txt) + "|"
				+ text(newest, R.id.manyidu_txt) + "|" + text(newest, R.id.pingjia_xianqing_txt));
	}

	@Test
	public void loginGateAndProfileRefusal() throws Exception {
		// The exchanges count taken here shows at the end that the refused apply wrote no row.
		int exchanges = ApiStub.table("exchanges").size();
		HuanGouliebiaoDetailActivity a = open("2", 0);
		a.findViewById(R.id.buy_btn).performClick();
		assertEquals("您还没有登录，请先登录！", dialog());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.in_shoucang_btn).performClick();
		assertEquals("您还没有登录，请先登录！", dialog());
		// Each login prompt also starts LoginActivity. This second intent is taken and dropped, so
		// the next started activity checked is the profile form.
		shadowOf(a).getNextStartedActivity();

		// This account lacks the profile details the apply needs. The refusal opens
		// MySelfziliaoiActivity with zhuangtai 1.
		logIn("13800000002", "654321");
		apply(a, 0, 0);
		assertEquals("亲爱的小盆友，您尚未达到申请此换购的条件！需要完善您的个人资料才行哦！", dialog());
		Intent form = shadowOf(a).getNextStartedActivity();
		assertEquals(MySelfziliaoiActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("1", form.getStringExtra("zhuangtai"));
		assertEquals(exchanges, ApiStub.table("exchanges").size());
	}

	@Test
	public void aFirstVersionWithoutColoursAndQqWithTheServerDown() throws Exception {
		Intent intent = row("2", 5); // 星辰 X5: its first version is given no colours
		((HuanGou) intent.getSerializableExtra("datas")).getBanbens().get(0).getColors().clear();
		// The colours are cleared on the HuanGou in the intent before the detail is built from it,
		// so version 0 offers none while version 1 keeps its one.
		HuanGouliebiaoDetailActivity a = Robolectric.buildActivity(HuanGouliebiaoDetailActivity.class, intent).setup().get();
		GridView versions = (GridView) a.findViewById(R.id.choosebanben_gridview);
		GridView colors = (GridView) a.findViewById(R.id.choosecolor_gridview);
		versions.performItemClick(null, 1, 1);
		assertEquals(1, colors.getAdapter().getCount());
		versions.performItemClick(null, 0, 0);
		assertEquals(0, colors.getAdapter().getCount());

		// With the stub stopped, the QQ inquiry request fails. The test waits for the loading
		// dialog to close and restarts the stub in finally.
		ApiStub.stop();
		try {
			a.findViewById(R.id.btn_inquiry).performClick();
			Host.waitFor(() -> !a.loading.isShowing());
		} finally {
			ApiStub.start();
		}
	}
}
