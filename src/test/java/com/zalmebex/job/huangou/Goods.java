/*
 * Static helpers the goods screen tests share. They log in by writing AppContext, drive pulls,
 * read goods rows past list headers and footers, and read the last row of a stub table. They also
 * wait on popups, toasts and dialogs through Host.waitFor. The waiting helpers return only once
 * the awaited view or text has appeared, so callers tap first and then call them.
 */
package com.zalmebex.job.huangou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.stub.ApiStub;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the goods tests share. */
public final class Goods {

	/**
	 * The class holds only static members and is never instantiated.
	 */
	private Goods() {
	}

	/** What LoginActivity keeps of a login. */
	static void logIn(String phone, String password) {
		// Sets the account, password and login flag directly, without sending a login request, so
		// screens that check AppContext then act as logged in.
		AppContext.setUserAccount(phone);
		AppContext.setUserPassword(password);
		AppContext.setLogin(true);
	}

	/** Pulls a list down far enough to refresh it and lets go, as a finger does. */
	static void pull(View v) {
		// Sends down at y 0, a move to 400, a move to 800 and an up at 800, all at time 0 and x
		// 50: an 800 px pull released at its furthest point.
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 400},
				{MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}}) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 50, step[1], 0));
		}
	}

	/** Goods rows: the list less its headers and footers. */
	static int rows(ListView lv) {
		// For example, 12 entries with one header and one footer give 10 goods rows.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The name on goods row n (from 0). */
	static String name(ListView lv, int n) {
		// n is shifted past the headers, so n 0 is the first goods row whatever the header count.
		// The item must be a HuanGou, or the cast throws.
		return ((HuanGou) lv.getItemAtPosition(lv.getHeaderViewsCount() + n)).getName();
	}

	/** The keys' values of a table's last row, joined by "|". */
	static String last(String table, String... keys) {
		// Values are read with getAsString and joined, so keys uid and productid with values 4 and
		// 1 give 4|1. An empty table makes get(-1) throw, and a key absent from the row yields
		// null and a NullPointerException.
		JsonArray rows = ApiStub.table(table);
		JsonObject row = rows.get(rows.size() - 1).getAsJsonObject();
		StringBuilder out = new StringBuilder();
		for (String key : keys) {
			out.append(out.length() == 0 ? "" : "|").append(row.get(key).getAsString());
		}
		return out.toString();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Does the same read under a view root, for row views built by an adapter rather than found in
	 * the activity's tree.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the screen's 在线咨询 button; the agents' list of the popup, once filled. */
	static ListView agents(Activity a) throws Exception {
		// The popup is found on the application's shadow as the latest one shown. Its list is then
		// awaited until the agents' reply has filled the adapter.
		a.findViewById(R.id.btn_inquiry).performClick();
		Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView agents = (ListView) pop.getContentView().findViewById(R.id.qq_listview);
		Host.waitFor(() -> agents.getAdapter().getCount() > 0);
		return agents;
	}

	static void toast(String text) throws Exception {
		// Waits until the latest toast's text equals text exactly. A toast shown before the call
		// with the same text satisfies the wait at once.
		Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The text of the MyDialog the screen shows once the reply is in; its button is then tapped. */
	static String dialog() throws Exception {
		// Waits for a showing dialog that has the MyDialog textview, not just any dialog.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textview) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		String text = ((TextView) d.findViewById(R.id.textview)).getText().toString();
		// queding_btn is tapped to close the dialog as the user would. Resetting ShadowDialog
		// keeps the next dialog() call from returning this same dialog.
		d.findViewById(R.id.queding_btn).performClick();
		ShadowDialog.reset();
		return text;
	}
}
