package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.model.ListItem;
import com.zenranix.jiakao.android.utils.ChapterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.mars.ScreenSteps;

/** The lists a learner reviews: the wrong answers, the favourites and an exam's answers. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyApplication.class)
public class ReviewListsTest {

	@Before
	public void clearRecords() {
		// the question bank's database outlives a test
		ChapterUtils.clearPracticeRecords();
		ChapterUtils.clearExamRecords();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Opens the list of the given type from the practice page's button, and its first line. */
	private static Intent openFirst(int button) {
		MainPratice pratice = start(MainPratice.class, new Intent());
		pratice.findViewById(button).performClick();
		CommonList list = start(CommonList.class, shadowOf(pratice).getNextStartedActivity());
		ListView listView = (ListView) list.findViewById(R.id.my_list);
		assertEquals("1题", ((ListItem) listView.getAdapter().getItem(0)).info);
		listView.performItemClick(null, 0, 0);
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void aWrongAnswerIsReviewedAndRemovedFromTheErrors() throws InterruptedException {
		Practice practice = start(Practice.class, new Intent().putExtra("__pratice_mode__", 1).putExtra("__chapter__", 2));
		Question question = practice.questionView.getQuestion();
		ChapterUtils.recordAnswer(question, false);

		ActivityController<Practice> controller = Robolectric.buildActivity(Practice.class, openFirst(R.id.btn_my_error)).setup();
		Practice review = controller.get();
		assertEquals(question.getQuestionId(), review.questionView.getQuestion().getQuestionId());
		// the answer timer ticks while the question is shown
		Thread.sleep(1500);
		// in the errors' review the favourite button removes the question from the errors
		review.findViewById(R.id.btn_favor).performClick();
		assertEquals(0, ChapterUtils.getErrorCount(2));
		assertTrue(review.isFinishing());
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper();
		controller.destroy();
	}

	@Test
	public void questionsAreRemovedOneByOneFromAFewErrors() {
		for (int id = 6; id <= 8; id++) {
			ChapterUtils.recordAnswer(new Question(id), false);
		}
		MainPratice pratice = start(MainPratice.class, new Intent());
		pratice.findViewById(R.id.btn_my_error).performClick();
		CommonList list = start(CommonList.class, shadowOf(pratice).getNextStartedActivity());
		((ListView) list.findViewById(R.id.my_list)).performItemClick(null, 0, 0); // 所有错题
		Practice review = start(Practice.class, shadowOf(list).getNextStartedActivity());
		for (int left = 2; left > 0; left--) {
			review.findViewById(R.id.btn_favor).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals("1/" + left, review.timerLabel.getText().toString());
			assertEquals(9 - left, review.questionView.getQuestion().getQuestionId());
		}
		assertEquals(1, ChapterUtils.getErrorCount(2));
	}

	@Test
	public void theErrorsReviewTellsItsModeOnTheModeButton() {
		ChapterUtils.recordAnswer(new Question(6), false);
		Practice review = start(Practice.class, new Intent().putExtra("__pratice_mode__", 5).putExtra("__chapter__", 0));
		android.widget.Button mode = (android.widget.Button) review.findViewById(R.id.btn_mode);
		mode.performClick();
		assertEquals("答题模式", mode.getText().toString());
	}

	@Test
	public void theStatsTabOpensBeforeItsHintShows() {
		// the flag that an accepted activation code stores
		cn.callalin.android.common.utils.CommonUtils.putBoolean("auth_utils", "authorized", true);
		MainPratice pratice = start(MainPratice.class, new Intent());
		pratice.findViewById(R.id.btn_tongji).performClick();
		// the hint shows half a second after the screen; the tab is tapped before
		ViewChart chart = Robolectric.buildActivity(ViewChart.class, shadowOf(pratice).getNextStartedActivity()).setup().get();
		chart.findViewById(R.id.vip_chart_view_radio2).performClick();
		android.view.ViewGroup panel = (android.view.ViewGroup) chart.findViewById(R.id.main_panel);
		assertTrue(panel.getChildAt(0) instanceof com.zenranix.jiakao.android.ui.ExamStatsView);
	}

	@Test
	public void errorAndFavouriteListsNameTheirChapters() {
		ChapterUtils.recordAnswer(new Question(6), false);
		ChapterUtils.setFavorite(new Question(9), true);
		MainPratice pratice = start(MainPratice.class, new Intent());
		String[][] lines = {{"2", "交通信号"}, {"3", "安全行车、文明驾驶基础知识"}};
		int[] buttons = {R.id.btn_my_error, R.id.btn_my_favor};
		for (int i = 0; i < 2; i++) {
			pratice.findViewById(buttons[i]).performClick();
			ListView listView = (ListView) start(CommonList.class, shadowOf(pratice).getNextStartedActivity()).findViewById(R.id.my_list);
			android.view.View line = listView.getAdapter().getView(Integer.parseInt(lines[i][0]), null, listView);
			assertEquals(lines[i][1], ((TextView) line.findViewById(R.id.list_item_title)).getText().toString());
			assertEquals("1题", ((TextView) line.findViewById(R.id.list_item_info)).getText().toString());
		}
	}

	@Test
	public void aFavouriteIsListedAndOpened() {
		Practice practice = start(Practice.class, new Intent().putExtra("__pratice_mode__", 1).putExtra("__chapter__", 2));
		practice.findViewById(R.id.btn_favor).performClick();
		int id = practice.questionView.getQuestion().getQuestionId();

		Intent next = openFirst(R.id.btn_my_favor);
		assertEquals(4, next.getIntExtra("__pratice_mode__", 0));
		assertEquals(id, start(Practice.class, next).questionView.getQuestion().getQuestionId());
	}

	/** Takes an exam with its first question answered wrongly, the others rightly; the result page's intent. */
	private static Intent takeExam(Question[] first) throws InterruptedException {
		Practice exam = start(Practice.class, new Intent().putExtra("__pratice_mode__", 7));
		for (Object object : exam.questions) {
			((Question) object).setUserAnswer(((Question) object).getAnswerIndex());
		}
		first[0] = (Question) exam.questions.get(0);
		first[0].setUserAnswer(first[0].getAnswerIndex() == 16 ? 32 : 16);
		Practice.submitExam(exam);
		return ScreenSteps.opened(exam, ExamResult.class.getName());
	}

	@Test
	public void examAnswersAreReviewedFromTheResult() throws InterruptedException {
		Question[] first = new Question[1];
		Intent result = takeExam(first);
		assertEquals(1, result.getIntExtra("__error_count__", -1));
		ExamResult page = start(ExamResult.class, result);
		assertEquals(String.valueOf(result.getIntExtra("__exam_result__", -1)),
				((TextView) page.findViewById(R.id.exam_result_mark)).getText().toString());
		page.findViewById(R.id.btn_view_answer).performClick();
		ExamSummary summary = start(ExamSummary.class, shadowOf(page).getNextStartedActivity());
		((android.widget.AdapterView<?>) summary.findViewById(R.id.exam_summary_grid)).performItemClick(null, 0, 0);
		Practice review = start(Practice.class, shadowOf(summary).getNextStartedActivity());
		assertEquals(first[0].getQuestionId(), review.questionView.getQuestion().getQuestionId());
		assertEquals(first[0].getUserAnswer(), review.questionView.getQuestion().getUserAnswer());
	}

	@Test
	public void bestExamIsOpenedFromTheProfileAndDeleted() throws InterruptedException {
		int score = takeExam(new Question[1]).getIntExtra("__exam_result__", -1);
		UserInfo info = start(UserInfo.class, new Intent());
		assertEquals(score + "分", ((TextView) info.findViewById(R.id.user_info_score_text_1)).getText().toString());
		info.findViewById(R.id.user_info_score_1).performClick();
		ViewExam view = start(ViewExam.class, shadowOf(info).getNextStartedActivity());
		assertEquals("总共1次模拟考试", ((TextView) view.findViewById(R.id.view_exam_total)).getText().toString());
		SettingsTest.findView(view.getWindow().getDecorView(), android.widget.Button.class, "删除记录").performClick();
		// the last record gone, the page leads home
		assertEquals(Main.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, ChapterUtils.getBestRecord(MyApplication.getInstance().getSettings().getExamType()));
	}
}
