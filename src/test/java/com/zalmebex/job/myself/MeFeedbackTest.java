/*
 * Exercises MySelfyijianfankuiActivity for a logged-in user. It types a title and content, presses
 * send, and checks both the toast and the guestbook table size recorded in setUp. An empty title,
 * empty content or both must each give their own toast and add no row.
 */
package com.zalmebex.job.myself;

import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.zalmebex.job.Host;
import com.zalmebex.job.R;
import com.zalmebex.job.stub.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback is kept in the guest book, with its toast; title and content are required. */
@RunWith(RobolectricTestRunner.class)
public class MeFeedbackTest {

	private MySelfyijianfankuiActivity screen;
	private int before;

	@Before
	public void setUp() {
		Me.start("13800000001");
		screen = Robolectric.buildActivity(MySelfyijianfankuiActivity.class).setup().get();
		// The count is taken after login and screen setup, so anything those add to guestbook is
		// not counted against the send.
		before = ApiStub.table("guestbook").size();
	}

	private void send(String title, String content) {
		Me.type(screen, R.id.title, title);
		Me.type(screen, R.id.content, content);
		screen.findViewById(R.id.send_btn).performClick();
	}

	@Test
	public void feedbackIsKept() throws Exception {
		send("希望增加夜班筛选", "找兼职时想只看晚上的工作。");
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("感谢您的建议与意见，704校花与您一同成长", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, ApiStub.table("guestbook").size());
		JsonObject kept = Me.row("guestbook", "title", "希望增加夜班筛选");
		// The row keeps the account "13800000001" as uid, followed by the content exactly as
		// typed.
		assertEquals("13800000001 找兼职时想只看晚上的工作。", kept.get("uid").getAsString() + " "
				+ kept.get("content").getAsString());
	}

	@Test
	public void titleAndContentAreRequired() {
		// Validation runs before any request: each empty combination gives its own message, and
		// the table size stays at the count from setUp.
		send("", "");
		assertEquals("标题和反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		send("标题", "");
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		send("", "内容");
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, ApiStub.table("guestbook").size());
	}
}
