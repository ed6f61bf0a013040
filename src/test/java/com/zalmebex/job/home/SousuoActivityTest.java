/*
 * Builds SousuoActivity with a "sousuotype" extra and checks which list activity it starts and
 * with which extras. A typed word is trimmed and a hot-word view gives its own text, both under
 * "keywords", along with an empty "style" for jobs or an empty "type" for goods. A typed search
 * finishes the search screen, while a hot-word tap leaves it open.
 */
package com.zalmebex.job.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalmebex.job.R;
import com.zalmebex.job.huangou.HuanGouliebiaoActivity;
import com.zalmebex.job.jianzhi.JianZhiliebiaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A typed or a hot word opens the older job or goods list with that keyword. */
@RunWith(RobolectricTestRunner.class)
public class SousuoActivityTest {

	/** The search screen as JianZhiMainActivity ("jianzhi") or HuanGouMainActivity ("huangou") opens it. */
	private static SousuoActivity open(String type) {
		// "sousuotype" chooses between JianZhiliebiaoActivity and HuanGouliebiaoActivity as the
		// target.
		Intent intent = new Intent().putExtra("sousuotype", type);
		return Robolectric.buildActivity(SousuoActivity.class, intent).setup().get();
	}

	@Test
	public void typedOrHotWordOpensTheListWithIt() {
		SousuoActivity jobs = open("jianzhi");
		((EditText) jobs.findViewById(R.id.sousuo_edit)).setText("  家教 ");
		jobs.findViewById(R.id.sousuo_btn).performClick();
		Intent list = shadowOf(jobs).getNextStartedActivity();
		assertEquals(JianZhiliebiaoActivity.class.getName(), list.getComponent().getClassName());
		// The surrounding spaces of the typed text are trimmed before the keyword is sent.
		assertEquals("家教", list.getStringExtra("keywords"));
		assertEquals("", list.getStringExtra("style"));
		assertTrue(jobs.isFinishing());

		SousuoActivity hot = open("jianzhi");
		hot.findViewById(R.id.text4).performClick();
		list = shadowOf(hot).getNextStartedActivity();
		assertEquals(JianZhiliebiaoActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("主持人", list.getStringExtra("keywords"));
		// Unlike the typed search, a hot word leaves the search screen open behind the list.
		assertFalse(hot.isFinishing());

		SousuoActivity goods = open("huangou");
		goods.findViewById(R.id.text3).performClick();
		list = shadowOf(goods).getNextStartedActivity();
		assertEquals(HuanGouliebiaoActivity.class.getName(), list.getComponent().getClassName());
		// The hot-word views carry different words for each type, so text3 under "huangou" gives
		// "小米".
		assertEquals("小米", list.getStringExtra("keywords"));
		assertEquals("", list.getStringExtra("type"));
	}
}
