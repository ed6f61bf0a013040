/*
 * Covers user 1's resume extras: emergency contacts, added contacts, work experience, job
 * intention and free time. Each editor is built fresh, edited, and saved through save, which waits
 * for the screen to finish and checks the success toast. The editor is then built again to show
 * that the stored values come back. The two position editors take the saved choice as a
 * comma-separated extra and list eight positions; positions toggles rows and reads back which ones
 * are ticked. Stored values are read straight from the stub's user record or tables, not from what
 * the screens display.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Contacts, work experience, job intention and free time: what is saved shows again when reopened. */
@RunWith(RobolectricTestRunner.class)
public class MeResumeTest {

	@Before
	public void setUp() {
		Me.start("13800000001");
	}

	private static String resume(String key) {
		// Reads a field of user 1's stored resume object, such as gzjy for experience, qzyx for
		// intention and kxsj for free time.
		return ApiStub.user("13800000001").getAsJsonObject("resume").get(key).getAsString();
	}

	/** A positions screen opened with the saved choice in extra key; ticks toggle, answers what is ticked. */
	private static String positions(Activity screen, String... toggle) throws Exception {
		final ListView list = (ListView) screen.findViewById(R.id.qiuzhi_liebiao_listview);
		// All eight positions must be listed before any toggle, or the named row may not exist
		// yet.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
		for (String name : toggle) {
			Me.row(list, name).findViewById(R.id.cb_select).performClick();
			Me.idle();
		}
		Me.rows(list);
		String ticked = "";
		// Joins the texts of the ticked child rows, each followed by a comma, so two ticked rows
		// give 服务员,家教, with a trailing comma.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((CheckBox) list.getChildAt(i).findViewById(R.id.cb_select)).isChecked()) {
				ticked += Me.texts(list.getChildAt(i)).trim() + ",";
			}
		}
		return ticked;
	}

	private static <T extends Activity> T open(Class<T> type, String key, String saved) {
		// The saved choice goes under the screen's own key, jingyan or yixiang; an empty string
		// means nothing is ticked.
		return Robolectric.buildActivity(type, new Intent().putExtra(key, saved)).setup().get();
	}

	private static void save(final Activity screen) throws Exception {
		// Reset first, so the toast asserted below is the one this save produced.
		ShadowToast.reset();
		screen.findViewById(R.id.baocun_btn).performClick();
		Host.waitFor(screen::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedResumeExtrasShowAgainWhenReopened() throws Exception {
		final LianxiRenActivity contacts = Robolectric.buildActivity(LianxiRenActivity.class).setup().get();
		// The seeded contacts have loaded once the first name field is filled; edits made before
		// that could be overwritten.
		Host.waitFor(() -> Me.text(contacts, R.id.name_fuqin_txt).equals("林建国"));
		assertEquals("13907710002", Me.text(contacts, R.id.phone_muqin_txt));
		Me.type(contacts, R.id.phone_muqin_txt, "13907710009");
		Me.type(contacts, R.id.name_shiyou_txt, "韦小宝");
		Me.type(contacts, R.id.phone_shiyou_txt, "13907710003");
		save(contacts);
		final LianxiRenActivity reopened = Robolectric.buildActivity(LianxiRenActivity.class).setup().get();
		Host.waitFor(() -> Me.text(reopened, R.id.name_shiyou_txt).equals("韦小宝"));
		assertEquals("13907710009", Me.text(reopened, R.id.phone_muqin_txt));
		// A field that was never filled must come back empty rather than take another field's
		// value.
		assertEquals("", Me.text(reopened, R.id.name_tongxue_txt));

		AddLianxiRenActivity add = Robolectric.buildActivity(AddLianxiRenActivity.class).setup().get();
		Me.type(add, R.id.lianxi_edit, "林小红");
		Me.type(add, R.id.lianxi1_edit, "姐姐");
		Me.type(add, R.id.phone_edit, "13907710004");
		add.findViewById(R.id.baocun_btn).performClick();
		Host.waitFor(() -> "联系人添加成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The new contact is found in the stub's contacts table by the relation typed, and carries
		// the name typed.
		assertEquals("林小红", Me.row("contacts", "contact_pname", "姐姐").get("contact_name").getAsString());

		GongZuojyActivity experience = open(GongZuojyActivity.class, "jingyan", "");
		// Starting from an empty saved choice, ticking two rows lists both, each followed by a
		// comma.
		assertEquals("服务员,家教,", positions(experience, "服务员", "家教"));
		save(experience);
		// The stored value drops the last comma, and reopening the editor with it ticks the same
		// two rows.
		assertEquals("服务员,家教", resume("gzjy"));
		assertEquals("服务员,家教,", positions(open(GongZuojyActivity.class, "jingyan", resume("gzjy"))));

		QiuZhiyxActivity intention = open(QiuZhiyxActivity.class, "yixiang", resume("qzyx"));
		// The saved choice is 服务员,活动执行; toggling 服务员 unticks it and toggling 客服 ticks it, which
		// leaves 活动执行,客服,.
		assertEquals("活动执行,客服,", positions(intention, "服务员", "客服"));
		save(intention);
		assertEquals("活动执行,客服,", positions(open(QiuZhiyxActivity.class, "yixiang", resume("qzyx"))));

		// Free time: Saturday morning and afternoon and Sunday morning are saved.
		final ShiJianActivity time = Robolectric.buildActivity(ShiJianActivity.class).setup().get();
		Host.waitFor(() -> time.findViewById(R.id.img_shang_7).isShown());
		assertTrue(time.findViewById(R.id.img_shang_6).isShown() && time.findViewById(R.id.img_xia_6).isShown());
		// The seed shows slots shang_6, xia_6 and shang_7; tapping shang_7 removes one and tapping
		// wan_5 adds one, which gives the three stored slots asserted below.
		time.findViewById(R.id.shang_7).performClick();
		time.findViewById(R.id.wan_5).performClick();
		save(time);
		assertEquals("星期六_上午,星期六_下午,星期五_晚上", resume("kxsj"));
		final ShiJianActivity again = Robolectric.buildActivity(ShiJianActivity.class).setup().get();
		Host.waitFor(() -> again.findViewById(R.id.img_wan_5).isShown());
		// The removed slot stays hidden on a fresh screen, so the saved string, not the seed,
		// decides what is shown.
		assertFalse(again.findViewById(R.id.img_shang_7).isShown());
	}

	@Test
	public void emptyChoicesAndARepeatedContactAreNotSaved() throws Exception {
		final AddLianxiRenActivity add = Robolectric.buildActivity(AddLianxiRenActivity.class).setup().get();
		Me.type(add, R.id.lianxi_edit, "林建国");
		Me.type(add, R.id.lianxi1_edit, "父亲");
		add.findViewById(R.id.baocun_btn).performClick();
		// The phone is still empty, so the refusal comes before any request is sent.
		assertEquals("资料不能为空！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Me.type(add, R.id.phone_edit, "13907710001");
		add.findViewById(R.id.baocun_btn).performClick();
		Host.waitFor(() -> !add.loading.isShowing());
		// A contact that repeats a seeded one is sent, but no success toast shows and the table
		// keeps its two rows.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(2, ApiStub.table("contacts").size());

		QiuZhiyxActivity intention = open(QiuZhiyxActivity.class, "yixiang", resume("qzyx"));
		// Toggling both saved positions unticks them, so nothing is left ticked.
		assertEquals("", positions(intention, "服务员", "活动执行"));
		intention.findViewById(R.id.baocun_btn).performClick();
		assertEquals("提交资料不能为空!", ShadowToast.getTextOfLatestToast());
		// The refused save leaves the stored intention unchanged.
		assertEquals("服务员,活动执行", resume("qzyx"));
	}

	@Test
	public void saveWhenThePositionsDidNotLoadAsksForAChoice() throws Exception {
		// With the stub stopped, the position lists never fill; start sits in finally so that
		// later tests have the server back even if an assertion fails.
		ApiStub.stop();
		try {
			for (BaseActivity screen : new BaseActivity[] {open(GongZuojyActivity.class, "jingyan", ""),
					open(QiuZhiyxActivity.class, "yixiang", "")}) {
				Host.waitFor(() -> !screen.loading.isShowing());
				ShadowToast.reset();
				screen.findViewById(R.id.baocun_btn).performClick();
				// An editor whose positions never loaded has nothing ticked, so it shows the same
				// empty-choice toast as one unticked by hand.
				assertEquals("提交资料不能为空!", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			ApiStub.start();
		}
	}
}
