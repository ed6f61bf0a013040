/*
 * Tests the profile screen and the avatar upload. The first test follows one whole path. Applying
 * for job 101 with user 2's incomplete profile brings up a dialog that opens the profile for a
 * result. The profile is filled in through its text fields, the sex and date dialogs and the city
 * picker. Once result code 1000 is handed back to the job screen, the same apply succeeds. The
 * other tests check that empty fields and wrong-length ID numbers are refused, that a profile
 * saved after a failed load still stores the account as phone, and that a cropped avatar is
 * written to external storage, uploaded, and later fetched back by the main screen.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.activity.MainActivity;
import com.zalmebex.job.jianzhi.PartTimeInfoActivity;
import com.zalmebex.job.model.response.PartTimeInfo;
import com.zalmebex.job.stub.ApiStub;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile (loaded, edited, checked, saved, with the city picker) and the avatar upload. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullSafeBitmapFactory.class)
public class MeZiliaoTest {

	/** Applies for job 101 and answers the text of the dialog the reply brings. */
	private static String apply(PartTimeInfoActivity job) throws Exception {
		// Remembered so that the wait below ignores a dialog left over from an earlier apply.
		final Dialog before = ShadowDialog.getLatestDialog();
		job.findViewById(R.id.btn_apply).performClick();
		// The reply's dialog counts as ready only once it is showing and contains the textview
		// holding the message.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textview) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview)).getText().toString();
	}

	private static MySelfziliaoiActivity profile(Intent intent) throws Exception {
		final MySelfziliaoiActivity screen = Robolectric.buildActivity(MySelfziliaoiActivity.class, intent).setup().get();
		// The loading dialog covers the profile fetch; fields typed before it closes could be
		// overwritten by the reply.
		Host.waitFor(() -> !screen.loading.isShowing());
		return screen;
	}

	private static void pick(ListView list, int count, int item) throws Exception {
		// Each picker level fills its list from a request, so the test waits for its item count
		// before clicking a row.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		shadowOf(list).performItemClick(item);
	}

	@Test
	public void incompleteProfileIsFilledInAndSavedThenApplyingWorks() throws Exception {
		Me.start("13800000002");
		PartTimeInfo item = new PartTimeInfo();
		item.setTable("jianzhi");
		item.setId(101);
		final PartTimeInfoActivity job = Robolectric.buildActivity(PartTimeInfoActivity.class,
				new Intent().putExtra("detail", item)).setup().get();
		// The job details must have arrived before the apply button is tapped.
		Host.waitFor(() -> Me.text(job, R.id.tv_agency).length() > 0);
		assertEquals("请先完善个人资料！", apply(job));
		ShadowDialog.getLatestDialog().findViewById(R.id.queding_btn).performClick();
		// The dialog's confirm button starts the profile for a result; the intent is kept so the
		// result can be handed back to the job screen later.
		IntentForResult next = shadowOf(job).getNextStartedActivityForResult();
		MySelfziliaoiActivity screen = profile(next.intent);
		// An incomplete profile still shows the account as phone, with an empty name.
		assertEquals("13800000002", Me.text(screen, R.id.dianhua_txt));
		assertEquals("", Me.text(screen, R.id.name_txt));
		int[] fields = {R.id.name_txt, R.id.shengao_txt, R.id.xuexiao_txt, R.id.shenfenzheng_txt, R.id.qq_txt,
				R.id.ziwojianjie_txt, R.id.gongzuojingyan_txt};
		String[] values = {"陈晨", "168", "南宁师范大学", "45010220050308002X", "100000002", "大一新生，做事细心。", "做过家教。"};
		for (int i = 0; i < fields.length; i++) {
			Me.type(screen, fields[i], values[i]);
		}
		screen.findViewById(R.id.sex_txt).performClick();
		// Item 1 of the sex dialog is the one shown as 女 below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		screen.findViewById(R.id.shengri_txt).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month passed is zero-based, so 2005, 2, 8 shows as 2005-3-8.
		date.updateDate(2005, 2, 8);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Me.idle();
		assertEquals("女 2005-3-8", Me.text(screen, R.id.sex_txt) + " " + Me.text(screen, R.id.shengri_txt));

		// Province, city and area come from the picker.
		screen.findViewById(R.id.chengshi).performClick();
		IntentForResult city = shadowOf(screen).getNextStartedActivityForResult();
		XuanZheChengshiActivity picker = Robolectric.buildActivity(XuanZheChengshiActivity.class, city.intent).setup().get();
		// The province list has 2 entries, the city list 5 and the area list 6; picking 0, 0 and 1
		// gives the region asserted below.
		pick((ListView) picker.findViewById(R.id.sheng_listview), 2, 0);
		pick((ListView) picker.findViewById(R.id.city_listview), 5, 0);
		pick((ListView) picker.findViewById(R.id.area_listview), 6, 1);
		// The picker answers with result code 66, which the test passes to the profile screen
		// along with the picker's result intent.
		assertEquals(66, shadowOf(picker).getResultCode());
		shadowOf(screen).receiveResult(city.intent, 66, shadowOf(picker).getResultIntent());
		assertEquals("广西壮族自治区南宁市青秀区", Me.text(screen, R.id.shengfen) + Me.text(screen, R.id.chengshi)
				+ Me.text(screen, R.id.quyu));

		screen.findViewById(R.id.send_btn).performClick();
		Host.waitFor(screen::isFinishing);
		assertEquals("您的资料保存成功！", ShadowToast.getTextOfLatestToast());
		// The profile returns result code 1000 to the screen that started it.
		assertEquals(1000, shadowOf(screen).getResultCode());
		JsonObject saved = ApiStub.user("13800000002").getAsJsonObject("profile");
		// The stored record holds the picked city and area as ids, 218 and 2002, and the account
		// as phone.
		assertEquals("陈晨 女 2005-3-8 218 2002 13800000002", saved.get("name").getAsString() + " "
				+ saved.get("sex").getAsString() + " " + saved.get("birthday").getAsString() + " "
				+ saved.get("city").getAsString() + " " + saved.get("area").getAsString() + " "
				+ saved.get("phone").getAsString());

		// Back on the job, applying no longer answers notfill; reopened, the profile shows again.
		shadowOf(job).receiveResult(next.intent, 1000, new Intent());
		// The second apply goes through only after the 1000 result has reached the job screen.
		assertTrue(apply(job).startsWith("恭喜您，您已成功申请该工作"));
		// Opened with zhuangtai 0 instead of through the apply path, the screen shows the saved
		// name and area again.
		screen = profile(new Intent().putExtra("zhuangtai", "0"));
		assertEquals("陈晨青秀区", Me.text(screen, R.id.name_txt) + Me.text(screen, R.id.quyu));
	}

	@Test
	public void emptyFieldsAndAWrongIdNumberAreNotSaved() throws Exception {
		Me.start("13800000003");
		MySelfziliaoiActivity screen = profile(new Intent().putExtra("zhuangtai", "0"));
		assertEquals("梁梅", Me.text(screen, R.id.name_txt));
		// User 3 has left the self-introduction and experience empty.
		screen.findViewById(R.id.send_btn).performClick();
		// The refusal toast shows while the self-introduction and experience fields are still
		// empty.
		assertEquals("资料填写不能为空！", ShadowToast.getTextOfLatestToast());
		Me.type(screen, R.id.ziwojianjie_txt, "喜欢和人打交道。");
		Me.type(screen, R.id.gongzuojingyan_txt, "做过促销。");
		// Both ID numbers are refused; they have 16 and 19 characters, while the one accepted in
		// the other tests has 18.
		for (String wrong : new String[] {"4501032005090100", "45010320050901002XX"}) {
			Me.type(screen, R.id.shenfenzheng_txt, wrong);
			screen.findViewById(R.id.send_btn).performClick();
			assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(screen.isFinishing());
		// Nothing reached the server, so the self-introduction is still empty in the stub.
		assertEquals("", ApiStub.user("13800000003").getAsJsonObject("profile").get("zwjs").getAsString());
	}

	@Test
	public void profileThatDidNotLoadIsSavedWithTheAccountAsPhone() throws Exception {
		Me.start("13800000002");
		// The stub is stopped only while the screen loads, so the profile fetch fails, and it is
		// back before the save so that request is answered.
		ApiStub.stop();
		MySelfziliaoiActivity screen;
		try {
			screen = profile(new Intent());
		} finally {
			ApiStub.start();
		}
		int[] fields = {R.id.name_txt, R.id.shengao_txt, R.id.xuexiao_txt, R.id.shenfenzheng_txt, R.id.qq_txt,
				R.id.ziwojianjie_txt, R.id.gongzuojingyan_txt};
		for (int field : fields) {
			// Every text field gets 12 except the ID number, which must be valid.
			Me.type(screen, field, field == R.id.shenfenzheng_txt ? "45010220050308002X" : "12");
		}
		// Opening the date dialog and confirming its default date fills the birthday field.
		screen.findViewById(R.id.shengri_txt).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Me.idle();
		screen.findViewById(R.id.chengshi).performClick();
		// What the picker answers for 广西壮族自治区南宁市青秀区.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 66,
				new Intent().putExtra("shengId", "20").putExtra("cityId", "218").putExtra("areaId", "2002"));
		screen.findViewById(R.id.send_btn).performClick();
		Host.waitFor(screen::isFinishing);
		// With no profile loaded, the phone stored is the logged-in account.
		assertEquals("13800000002", ApiStub.user("13800000002").getAsJsonObject("profile").get("phone").getAsString());
	}

	@Test
	public void avatarFromTheGalleryIsCroppedKeptAndUploaded() throws Exception {
		// Mounted so the external storage path checked below can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Me.start("13800000001");
		MySelfziliaoiActivity screen = profile(new Intent().putExtra("zhuangtai", "0"));
		screen.findViewById(R.id.is_shezhi_touxiang).performClick();
		screen.findViewById(R.id.btn_photos).performClick();
		// The gallery pick is answered with a content URI, which the screen passes on to the crop
		// request.
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		Uri picked = Uri.parse("content://media/external/images/media/9");
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		// The crop request carries the picked URI and an outputX of 100.
		assertEquals(picked + " 100", crop.intent.getData() + " " + crop.intent.getIntExtra("outputX", 0));
		Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// The cropped bitmap comes back in the data extra; after this the screen has written it to
		// the path below and uploaded it.
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		File kept = new File(Environment.getExternalStorageDirectory() + "/704/myHead/13800000001_head.png");
		assertTrue(kept.isFile());
		Host.waitFor(() -> "您的头像上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject photo = Me.row("photos", "uid", "1");
		assertEquals("13800000001_head.png", photo.get("filename").getAsString());
		// The stub records the upload under uid 1, with the file name and a non-zero size.
		assertTrue(photo.get("size").getAsInt() > 0);

		// Logged in again on a phone without the 704 folder, the me tab shows the 100×100 avatar from
		// the server and keeps it.
		assertTrue(kept.delete() && kept.getParentFile().delete() && kept.getParentFile().getParentFile().delete());
		Me.login("13800000001");
		Host.bindMsgService();
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		// rl_middle opens the tab whose touxiang_img shows the avatar.
		app.get().findViewById(R.id.rl_middle).performClick();
		ImageView avatar = (ImageView) app.get().findViewById(R.id.touxiang_img);
		Host.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 100);
		// The avatar fetched from the server is written back to the same path.
		assertTrue(kept.isFile());
		// Closed, so that pictures still on their way don't lay out its window in the next test.
		app.pause().stop().destroy();
	}
}
