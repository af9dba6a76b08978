package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

/** An exam's score goes to the replacement server and comes back on the rank list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyApplication.class)
public class ExamRankTest {

	@Test
	public void submittedExamIsRankedOnTheRankList() throws Exception {
		ApiServer.start();
		Practice practice = Robolectric.buildActivity(Practice.class, new Intent().putExtra("__pratice_mode__", 7)).setup().get();
		for (Object object : practice.questions) {
			((Question) object).setUserAnswer(((Question) object).getAnswerIndex());
		}
		Practice.submitExam(practice);
		waitFor(() -> shadowOf(practice).peekNextStartedActivity() != null);
		assertTrue(shadowOf(practice).getNextStartedActivity().getBooleanExtra("lastPosted", false));

		RankList rank = Robolectric.buildActivity(RankList.class, new Intent()).setup().get();
		ListView list = (ListView) rank.findViewById(R.id.rank_panel_list_view);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// the user's best place, among the scores that other tests of this run have sent
		int best = rank.rankData.getBestRank();
		View line = list.getAdapter().getView(best - 1, null, list);
		assertTrue(((TextView) line.findViewById(R.id.list_item_title)).getText().toString().startsWith(best + ". "));
		assertTrue(((TextView) line.findViewById(R.id.list_item_info)).getText().toString().startsWith("9分"));
		assertEquals(9, rank.rankData.getBestScore());
	}

	/** Runs the main looper until done, while the program's threads talk to the server. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}
}
