/*
 * Shared helpers for the "me" screen tests. start() resets ApiStub and can log an account in, and
 * login() writes to AppContext the same user record and flags the tests expect LoginActivity to
 * keep. The other helpers read ApiStub tables, set and read view text, and take the next started
 * Intent. For lists, rows() lays the ListView out at a fixed size so its rows exist as children,
 * row() and menu() call it before looking up a child, and texts() flattens a row's visible text.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.stub.ApiStub;

/** What the "me" tests share: the stand-in, a user logged in as LoginActivity keeps one, lookups. */
public class Me {

	/** The stand-in back at its seed, and account (if any) logged in. */
	public static void start(String account) {
		ApiStub.start();
		ApiStub.reset();
		// With a null account nothing is logged in, and the AppContext login state is left as it
		// is.
		if (account != null) {
			login(account);
		}
	}

	/** Keeps what LoginActivity keeps after a successful login of account. */
	public static void login(String account) {
		JsonObject user = ApiStub.user(account);
		JsonObject content = new JsonObject();
		// Only id, nickname and avatar are copied from the user's row. A key the row lacks is
		// added as a JSON null.
		for (String key : new String[] {"id", "nickname", "avatar"}) {
			content.add(key, user.get(key));
		}
		content.addProperty("name", account);
		// "1" when the user's profile object has any field, "0" when it is empty. The user row
		// must hold a "profile" object or the call throws.
		content.addProperty("is_grzl", user.getAsJsonObject("profile").size() > 0 ? "1" : "0");
		content.addProperty("is_jl", user.has("resume") ? "1" : "0");
		// The record is stored wrapped in the datas/info/content envelope the login response uses.
		AppContext.setUserInfo("{\"datas\":{\"info\":\"success\",\"content\":" + content + "}}");
		AppContext.setUserAccount(account);
		AppContext.setUserId(user.get("id").getAsInt());
		AppContext.setUserPassword(user.get("password").getAsString());
		AppContext.setAutoLogin(true);
		AppContext.setLogin(true);
	}

	/** The first row of the stand-in's table whose key is value, or null. */
	public static JsonObject row(String table, String key, String value) {
		for (JsonElement row : ApiStub.table(table)) {
			// The scan returns the first match. A row without the key gives a null from get() and
			// throws, so every row of the table has to hold it.
			if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent of the screen the last tap started, checked to open type. */
	public static Intent next(Activity from, Class<?> type) {
		// getNextStartedActivity() consumes the Intent, so a second call returns a later one. If
		// nothing was started, the assertion throws a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The rows a list shows now (laid out), each row's texts joined. */
	public static String rows(ListView list) {
		// An exact 480 x 4000 px measure and layout makes the ListView create a child for every
		// row that fits in 4000 px. Rows below that are not counted.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.append(texts(list.getChildAt(i))).append('\n');
		}
		return out.toString();
	}

	/** The shown row whose texts hold text. */
	public static View row(ListView list, String text) {
		rows(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	static String texts(View v) {
		// Views that are invisible or gone add nothing, so text hidden by a row's state never
		// matches.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			// EditText is a TextView too. Each text ends with a space, so a row reads "title value
			// " and words from separate views stay apart.
			return ((TextView) v).getText() + " ";
		}
		StringBuilder out = new StringBuilder();
		// A plain View that is not a TextView fails the instanceof test and adds an empty string.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return out.toString();
	}

	/** Taps the button titled title in the swipe menu of the row at position (what a swipe uncovers). */
	public static void menu(ListView list, int position, String title) {
		rows(list);
		// The row view's second child is taken as the swipe menu. position is a child index, so it
		// matches the adapter position only while the list is laid out from the top, as rows()
		// leaves it.
		ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(1);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (((TextView) menu.getChildAt(i)).getText().toString().equals(title)) {
				menu.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}
}
