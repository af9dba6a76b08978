package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.kehuo.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import cn.callalin.android.mars.ScreenSteps;

/** An exam's score goes to the replacement server and comes back on the rank list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyApplication.class)
public class ExamRankTest {

	/** Sends a fully right exam's score to the server. */
	private static void submitExam() throws Exception {
		ApiServer.start();
		Practice practice = Robolectric.buildActivity(Practice.class, new Intent().putExtra("__pratice_mode__", 7)).setup().get();
		for (Object object : practice.questions) {
			((Question) object).setUserAnswer(((Question) object).getAnswerIndex());
		}
		Practice.submitExam(practice);
		assertTrue(ScreenSteps.opened(practice, ExamResult.class.getName()).getBooleanExtra("lastPosted", false));
	}

	/** The rank list's line of the user's best place, among the scores that other tests of this run have sent. */
	private static View bestLine() throws InterruptedException {
		RankList rank = Robolectric.buildActivity(RankList.class, new Intent()).setup().get();
		ListView list = (ListView) rank.findViewById(R.id.rank_panel_list_view);
		// the list fills on a thread of its own; the screen shows it, with the best place, once the loading dialog goes
		waitFor(() -> !rank.progressDialog.isShowing() && list.getAdapter().getCount() > 0);
		assertEquals(9, rank.rankData.getBestScore());
		View line = list.getAdapter().getView(rank.rankData.getBestRank() - 1, null, list);
		assertTrue(((TextView) line.findViewById(R.id.list_item_title)).getText().toString().startsWith(rank.rankData.getBestRank() + ". "));
		return line;
	}

	@Test
	public void submittedExamIsRankedOnTheRankList() throws Exception {
		submitExam();
		assertTrue(((TextView) bestLine().findViewById(R.id.list_item_info)).getText().toString().startsWith("9分"));
	}

	@Test
	public void nicknameSetInTheProfileIsShownOnTheRankList() throws Exception {
		submitExam();
		for (String nickname : new String[] {"小明", "老王"}) {
			ActivityController<UserInfo> controller = Robolectric.buildActivity(UserInfo.class, new Intent()).setup();
			controller.get().findViewById(R.id.user_info_nickname_line).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.nickname_edit)).setText(nickname);
			dialog.findViewById(R.id.btn_ok).performClick();
			// leaving the profile sends it
			controller.pause();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread instanceof SyncProfileThread) {
					thread.join();
				}
			}
			assertTrue(((TextView) bestLine().findViewById(R.id.list_item_title)).getText().toString().endsWith(". " + nickname));
		}
	}

	/** Runs the main looper until done, while the program's threads talk to the server. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = ScreenSteps.deadline(); !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}
}
