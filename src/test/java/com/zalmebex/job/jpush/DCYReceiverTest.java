/*
 * Sends JPush broadcasts straight to a new DCYReceiver with the application context, after first
 * checking that the manifest maps the action to that receiver. The notification it posts is read
 * back from NotificationManager, and its content Intent is used to open MessageCenter.
 * MessageCenter's list then has to show each stored push with its title in 【】 and its text. The
 * tests log in only after the pushes are delivered and before MessageCenter is built.
 */
package com.zalmebex.job.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.MessageCenter;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushed messages and notifications are stored and show in MessageCenter. */
@RunWith(RobolectricTestRunner.class)
public class DCYReceiverTest {

	@Test
	public void pushedMessageAndNotificationAreStoredAndShown() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		message.putExtra(JPushInterface.EXTRA_MESSAGE, "明天上午九点在会展中心集合。");
		// The title comes from the JSON in EXTRA_EXTRA and is what the row shows, wrapped in 【】.
		message.putExtra(JPushInterface.EXTRA_EXTRA, "{\"title\":\"上岗提醒\"}");
		deliver(message);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The receiver posts its notification under the id R.string.app_name, with the message
		// text as ticker.
		Notification shown = shadowOf(nm).getNotification(R.string.app_name);
		assertEquals("明天上午九点在会展中心集合。", shown.tickerText);
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(MessageCenter.class.getName(), open.getComponent().getClassName());

		Intent notification = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		notification.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "系统通知");
		notification.putExtra(JPushInterface.EXTRA_ALERT, "您的资料已审核通过。");
		// For a notification push, the stored title is EXTRA_NOTIFICATION_TITLE and the content is
		// EXTRA_ALERT.
		deliver(notification);

		AppContext.setLogin(true);
		MessageCenter center = Robolectric.buildActivity(MessageCenter.class, open).setup().get();
		final ListView list = (ListView) center.findViewById(R.id.message_liebiao_listview);
		// The adapter is set only after the stored messages load. Both pushes must be there, the
		// message first and the notification second.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("【上岗提醒】", row(list, 0, R.id.msg_title));
		assertEquals("明天上午九点在会展中心集合。", row(list, 0, R.id.msg_content));
		assertEquals("【系统通知】", row(list, 1, R.id.msg_title));
		assertEquals("您的资料已审核通过。", row(list, 1, R.id.msg_content));
	}

	@Test
	public void pushedMessageWithoutExtrasIsStoredAsASystemMessage() throws Exception {
		Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		message.putExtra(JPushInterface.EXTRA_MESSAGE, "今晚十点系统维护。");
		deliver(message);
		AppContext.setLogin(true);
		MessageCenter center = Robolectric.buildActivity(MessageCenter.class).setup().get();
		final ListView list = (ListView) center.findViewById(R.id.message_liebiao_listview);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// With no EXTRA_EXTRA, the stored message gets the title 系统消息.
		assertEquals("【系统消息】", row(list, 0, R.id.msg_title));
	}

	/**
	 * As Android delivers a broadcast to a receiver the manifest declares: a new instance, once the
	 * application runs. (Robolectric makes its instances before AppContext.onCreate, when the
	 * receiver's DataBaseUtils would get no context.)
	 */
	private static void deliver(Intent push) {
		Application app = RuntimeEnvironment.getApplication();
		// The first receiver the manifest registers for the push's action has to be DCYReceiver;
		// if it is not, the direct call below would test a path Android never takes.
		assertEquals(DCYReceiver.class, shadowOf(app).getReceiversForIntent(push).get(0).getClass());
		new DCYReceiver().onReceive(app, push);
	}

	private static String row(ListView list, int position, int id) {
		// Building the row with a null convertView reads its texts without depending on the list
		// having been laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
