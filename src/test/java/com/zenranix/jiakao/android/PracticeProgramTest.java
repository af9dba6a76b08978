package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.ChapterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.mars.ScreenSteps;

/** The exam-practice program, through its own screens, on its question bank asset. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyApplication.class)
public class PracticeProgramTest {

	private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void splashLeadsToTheHomePage() throws InterruptedException {
		Login login = start(Login.class, new Intent());
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		ScreenSteps.opened(login, Main.class.getName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void homePageOpensTheTheoryPractice() {
		Main main = start(Main.class, new Intent());
		// the home page is first captured for sharing; the page answers once that is done
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		main.findViewById(R.id.main_page_2).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MainPratice.class.getName(), next.getComponent().getClassName());
		assertEquals(100, MyApplication.getInstance().getSettings().getExamType());
	}

	@Test
	public void aBrokenOnlineTabListGivesTheDefaultTabsOnce() {
		// the second entry of the online tab list is no tab
		MyApplication.getInstance().getSettings().setOnlineConfig("{\"data\":{\"appmain_slideview_list\":[{\"title\":\"驾校\",\"url\":\"http://a.example/\"},1]}}");
		Main main = start(Main.class, new Intent());
		android.view.ViewGroup header = (android.view.ViewGroup) main.findViewById(R.id.main_header_panel);
		String[] titles = {"首页", "有奖试驾", "精品推荐", "生活优惠"};
		assertEquals(titles.length, header.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) header.getChildAt(i).findViewById(R.id.main_title_text)).getText().toString());
		}
	}

	@Test
	public void chapterListCountsTheBankQuestions() {
		Intent intent = new Intent().putExtra(CommonList.INTENT_LIST_TYPE, CommonList.LIST_TYPE_CHAPTER_LIST)
				.putExtra(CommonList.INTENT_TITLE, "章节练习");
		CommonList list = start(CommonList.class, intent);
		ListView listView = (ListView) list.findViewById(R.id.my_list);
		assertEquals(6, listView.getAdapter().getCount());
		listView.performItemClick(null, 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(CommonList.class.getName(), next.getComponent().getClassName());
		assertEquals(CommonList.LIST_TYPE_SECTION_LIST, next.getIntExtra(CommonList.INTENT_LIST_TYPE, 0));
	}

	@Test
	public void sectionPracticeHoldsOnlyItsSection() {
		CommonList chapters = start(CommonList.class, new Intent().putExtra(CommonList.INTENT_LIST_TYPE, CommonList.LIST_TYPE_CHAPTER_LIST)
				.putExtra(CommonList.INTENT_TITLE, "章节练习"));
		((ListView) chapters.findViewById(R.id.my_list)).performItemClick(null, 0, 0);
		CommonList sections = start(CommonList.class, shadowOf(chapters).getNextStartedActivity());
		// after 本章所有: 第1节 with questions 1-2, 第2节 with questions 3-5
		int[][] expected = {{1, 2, 1}, {2, 3, 3}};
		for (int[] section : expected) {
			((ListView) sections.findViewById(R.id.my_list)).performItemClick(null, section[0], section[0]);
			Practice practice = start(Practice.class, shadowOf(sections).getNextStartedActivity());
			assertEquals("1/" + section[1], practice.timerLabel.getText().toString());
			assertEquals(section[2], practice.questionView.getQuestion().getQuestionId());
		}
	}

	@Test
	public void weakPointOpensItsFinerPoints() {
		// the flag that an accepted activation code stores
		cn.callalin.android.common.utils.CommonUtils.putBoolean("auth_utils", "authorized", true);
		MainPratice pratice = start(MainPratice.class, new Intent());
		pratice.findViewById(R.id.btn_qhlx).performClick();
		CommonList points = start(CommonList.class, shadowOf(pratice).getNextStartedActivity());
		((ListView) points.findViewById(R.id.my_list)).performItemClick(null, 2, 2); // 安全驾驶
		CommonList finer = start(CommonList.class, shadowOf(points).getNextStartedActivity());
		ListView listView = (ListView) finer.findViewById(R.id.my_list);
		assertEquals(2, listView.getAdapter().getCount());
		String[] titles = {"夜间与恶劣天气", "高速公路驾驶"};
		int[] counts = {3, 1};
		for (int i = 0; i < 2; i++) {
			assertEquals(titles[i], ((com.zenranix.jiakao.android.model.ListItem) listView.getAdapter().getItem(i)).title);
			listView.performItemClick(null, i, i);
			Practice practice = start(Practice.class, shadowOf(finer).getNextStartedActivity());
			assertEquals("1/" + counts[i], practice.timerLabel.getText().toString());
		}
	}

	@Test
	public void wrongAnswerInPracticeGoesToTheErrors() {
		Practice practice = start(Practice.class, new Intent().putExtra("__pratice_mode__", 1).putExtra("__chapter__", 2));
		Question question = practice.questionView.getQuestion();
		assertTrue(question.getQuestionText().startsWith("红色信号灯亮时"));
		assertEquals("1/3", practice.timerLabel.getText().toString());
		// option B ("错误") of a true statement
		TextView wrong = findOption(practice, "B. ");
		wrong.performClick();
		assertEquals(32, question.getUserAnswer());
		assertEquals(1, ChapterUtils.getErrorCount(2));
		assertEquals(1, ChapterUtils.getErrors(0).size());
	}

	@Test
	public void examIsDrawnByTheChapterConfigAndStored() throws InterruptedException {
		Practice practice = start(Practice.class, new Intent().putExtra("__pratice_mode__", 7));
		assertEquals(9, practice.questions.size());
		assertEquals("45:00", practice.timerLabel.getText().toString());
		for (Object object : practice.questions) {
			Question question = (Question) object;
			question.setUserAnswer(question.getAnswerIndex());
		}
		Practice.submitExam(practice);
		Intent result = ScreenSteps.opened(practice, ExamResult.class.getName());
		assertEquals(9, result.getIntExtra("__exam_result__", -1));
		assertEquals(9, ChapterUtils.getBestRecord(100).getScore());
	}

	@Test
	public void aRealExamKeepsItsWrongAnswersWhenRecreated() {
		ActivityController<Practice> controller = Robolectric.buildActivity(Practice.class,
				new Intent().putExtra("__pratice_mode__", 7).putExtra("_ReaL_", true)).setup();
		answer(controller.get(), false);
		controller.recreate();
		Practice practice = controller.get();
		practice.findViewById(R.id.btn_next).performClick();
		drawFrames(practice, 700);
		answer(practice, false);
		assertEquals("已做2题,错2题", ((TextView) practice.findViewById(R.id.top_title)).getText().toString());
		controller.destroy();
	}

	@Test
	public void examRecordsStayClosedWithoutALicence() {
		MainPratice pratice = start(MainPratice.class, new Intent());
		assertFalse(pratice.findViewById(R.id.btn_ksjl).hasOnClickListeners());
		assertFalse(pratice.findViewById(R.id.btn_qhlx).hasOnClickListeners());
		assertTrue(pratice.findViewById(R.id.btn_zjlx).hasOnClickListeners());
	}

	@Test
	public void questionsFollowOneAnotherByAnswerAndButtons() throws InterruptedException {
		ActivityController<Practice> controller = Robolectric.buildActivity(Practice.class, new Intent().putExtra("__pratice_mode__", 2)).setup();
		Practice practice = controller.get();
		// a wrong answer keeps its question; 下一题 turns the page
		answer(practice, false);
		practice.findViewById(R.id.btn_next).performClick();
		drawFrames(practice, 700);
		assertEquals("2/15", practice.timerLabel.getText().toString());
		assertEquals(2, practice.questionView.getQuestion().getQuestionId());
		// a right answer leads on by itself
		Question second = practice.questionView.getQuestion();
		answer(practice, true);
		for (long end = ScreenSteps.deadline(); !"3/15".contentEquals(practice.timerLabel.getText()) && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
			drawFrames(practice, 100);
		}
		assertEquals("3/15", practice.timerLabel.getText().toString());
		assertEquals(3, practice.questionView.getQuestion().getQuestionId());
		practice.findViewById(R.id.btn_previous).performClick();
		drawFrames(practice, 700);
		assertEquals("2/15", practice.timerLabel.getText().toString());
		assertEquals(second, practice.questionView.getQuestion());
		assertEquals(second.getAnswerIndex(), second.getUserAnswer());
		controller.destroy();
	}

	/** Clicks a right or a wrong option of the question shown. */
	private static void answer(Practice practice, boolean right) {
		android.view.ViewGroup panel = (android.view.ViewGroup) ((android.view.ViewGroup) practice.questionView).getChildAt(0);
		int answer = practice.questionView.getQuestion().getAnswerIndex();
		for (int i = 0; i < panel.getChildCount(); i++) {
			Object option = panel.getChildAt(i).getTag();
			if (option instanceof Integer && ((answer & (1 << (4 + (Integer) option))) != 0) == right) {
				panel.getChildAt(i).performClick();
				return;
			}
		}
	}

	/** Draws the screen's frames for the given time, as the display does: a page turns while they are drawn. */
	static void drawFrames(android.app.Activity activity, int millis) {
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
		for (int time = 0; time < millis; time += 16) {
			ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	private static TextView findOption(Practice practice, String prefix) {
		android.view.ViewGroup panel = (android.view.ViewGroup) ((android.view.ViewGroup) practice.questionView).getChildAt(0);
		for (int i = 0; i < panel.getChildCount(); i++) {
			if (panel.getChildAt(i) instanceof TextView && ((TextView) panel.getChildAt(i)).getText().toString().startsWith(prefix)) {
				return (TextView) panel.getChildAt(i);
			}
		}
		throw new AssertionError("no option " + prefix);
	}
}
