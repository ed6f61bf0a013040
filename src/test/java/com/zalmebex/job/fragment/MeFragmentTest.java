/*
 * Drives MainActivity's me tab, reached by clicking rl_middle, after Me has been started with an
 * account, or with none for the logged-out case. TILES holds the six tile views in the order the
 * logged-in test pairs with its screens; the last one is the bank tile, which waits on the server
 * before it opens anything. The cover test takes a picture from the gallery or the camera through
 * the crop intent, checks the file kept in external storage, and then restores the default.
 * NullSafeBitmapFactory is installed as a shadow for every test.
 */
package com.zalmebex.job.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.activity.MainActivity;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.myself.*;
import com.zalmebex.job.wxapi.LoginActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The me tab, logged out and in, its tiles and the cover picture panel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullSafeBitmapFactory.class)
public class MeFragmentTest {

	/**
	 * Order matters: the logged-in test pairs the first five entries with its screens array by
	 * index and clicks the last one on its own.
	 */
	private static final int[] TILES = {R.id.my_huangou_view, R.id.my_job_view, R.id.my_anquanshezhi_view,
			R.id.my_shoucang_view, R.id.my_ziliao_view, R.id.my_bankapprove_view};

	/**
	 * The account goes to Me.start and the message service is bound before the activity is built,
	 * so the tab reads that state the first time it shows.
	 */
	private static MainActivity meTab(String account) {
		Me.start(account);
		Host.bindMsgService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_middle).performClick();
		return main;
	}

	@Test
	public void loggedOutEachTileAsksToLogIn() {
		AppContext.setLogin(false);
		MainActivity main = meTab(null);
		for (int tile : TILES) {
			// Toasts are reset for each tile so that each assertion reads that tile's own toast,
			// never one left over from the tile before.
			ShadowToast.reset();
			main.findViewById(tile).performClick();
			assertEquals("请重新登录！", ShadowToast.getTextOfLatestToast());
			Me.next(main, LoginActivity.class);
		}
	}

	@Test
	public void loggedInShowsNameAndAvatarAndTilesOpenScreens() throws Exception {
		final MainActivity main = meTab("13800000001");
		assertEquals("小林", Me.text(main, R.id.name_txt));
		ImageView avatar = (ImageView) main.findViewById(R.id.touxiang_img);
		// Without an uploaded avatar the tab shows the touxiang_img_null resource.
		assertEquals(R.drawable.touxiang_img_null, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		Class<?>[] screens = {MySelfhuangouActivity.class, MySelfjobActivity.class, MySelfshezhiActivity.class,
				MySelfshoucangActivity.class, MySelfziliaoiActivity.class};
		for (int i = 0; i < screens.length; i++) {
			main.findViewById(TILES[i]).performClick();
			Me.next(main, screens[i]);
		}
		// The bank tile asks the server first; user 1 has no e-pay account yet.
		main.findViewById(R.id.my_bankapprove_view).performClick();
		// The bank tile starts nothing until the server has replied, so the test waits for a
		// started intent before checking that it is MySelfBindBankCar.
		Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Me.next(main, MySelfBindBankCar.class);
	}

	@Test
	public void coverPictureFromGalleryOrCameraThroughCropIsKeptAndDefaultRestores() {
		// Storage must read as mounted for the cover to be written; the kept file is the storage
		// directory plus /704/myHead/<account>_background.png.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = meTab("13800000001");
		ImageView cover = (ImageView) main.findViewById(R.id.background_img);
		File kept = new File(Environment.getExternalStorageDirectory() + "/704/myHead/13800000001_background.png");

		cover.performClick();
		assertTrue(main.findViewById(R.id.set_background).isShown());
		main.findViewById(R.id.btn_photos).performClick();
		IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Answering the pick with a content URI closes the panel and must lead to a crop request
		// on that same URI.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertFalse(main.findViewById(R.id.set_background).isShown());
		crop(main, picked);
		assertTrue(kept.isFile());
		assertTrue(cover.getDrawable() instanceof BitmapDrawable);

		cover.performClick();
		main.findViewById(R.id.btn_takephoto).performClick();
		IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera writes to background.jpg at the storage root, named in EXTRA_OUTPUT. That is
		// why the camera result can come back with null data and the crop is still asked for on
		// that URI.
		assertEquals(Environment.getExternalStorageDirectory() + "/background.jpg", photo.getPath());
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
		crop(main, photo);

		// Back on the tab later, the kept picture shows again; the default one replaces it.
		cover.setImageDrawable(null);
		// Switching to the rl_left tab and back reloads the cover from the kept file, so a bitmap
		// shows again after the drawable was cleared.
		main.findViewById(R.id.rl_left).performClick();
		main.findViewById(R.id.rl_middle).performClick();
		assertTrue(cover.getDrawable() instanceof BitmapDrawable);
		cover.performClick();
		// btn_first deletes the kept file and puts back the xingkongbeijing resource.
		main.findViewById(R.id.btn_first).performClick();
		assertFalse(kept.exists());
		assertEquals(R.drawable.xingkongbeijing, shadowOf(cover.getDrawable()).getCreatedFromResId());
	}

	/** The crop step the code asks for (350×350, the bitmap returned), answered with a picture. */
	private static void crop(MainActivity main, Uri source) {
		// Takes the next for-result intent and checks that it targets source. It then answers
		// RESULT_OK with a 350×350 bitmap under "data", the extra where a return-data result is
		// carried.
		IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(source, crop.intent.getData());
		assertEquals(350, crop.intent.getIntExtra("outputX", 0));
		assertTrue(crop.intent.getBooleanExtra("return-data", false));
		Intent result = new Intent().putExtra("data", Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888));
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, result);
	}
}
