package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zenranix.jiakao.android.ExamRankTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The question bank's corrigendum page: opened from the practice page, update check and download, error reports. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyApplication.class)
public class CorrigendumTest {

	@Before
	public void startServer() throws Exception {
		ApiServer.start();
	}

	@Test
	public void draggingTheCorrigendumButtonOpensTheCorrigendum() {
		MainPratice pratice = Robolectric.buildActivity(MainPratice.class, new Intent()).setup().get();
		long now = SystemClock.uptimeMillis();
		pratice.findViewById(R.id.corrigendum_dropdown_btn).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pratice.findViewById(R.id.corrigendum_dropdown_btn).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 90, 0));
		assertEquals(Corrigendum.class.getName(), shadowOf(pratice).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateCheckClearsAnOutdatedUpdateNotice() throws InterruptedException {
		MyApplication.getInstance().getSettings().setUpdateTitle("2013新题库");
		Corrigendum corrigendum = Robolectric.buildActivity(Corrigendum.class, new Intent()).setup().get();
		TextView hint = (TextView) corrigendum.findViewById(R.id.corrigendum_hint_text);
		assertEquals("2013新题库", hint.getText().toString());
		corrigendum.findViewById(R.id.corrigendum_btn_checkupdate).performClick();
		waitFor(() -> "暂无题库更新信息".equals(hint.getText().toString()));
		assertEquals("暂无题库更新信息", hint.getText().toString());
		assertEquals("", MyApplication.getInstance().getSettings().getUpdateTitle());
	}

	@Test
	public void downloadServiceFindsTheBankUpToDate() throws InterruptedException {
		MyApplication.getInstance().getSettings().setUpdateTitle("2013新题库");
		Corrigendum corrigendum = Robolectric.buildActivity(Corrigendum.class, new Intent()).setup().get();
		corrigendum.findViewById(R.id.corrigendum_btn_updatenow).performClick();
		Intent request = shadowOf(corrigendum.getApplication()).getNextStartedService();
		assertEquals(DownloadQuestionService.class.getName(), request.getComponent().getClassName());
		Robolectric.buildService(DownloadQuestionService.class, request).create().startCommand(0, 1);
		waitFor(() -> "题库已是最新".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("题库已是最新", ShadowToast.getTextOfLatestToast());
		assertEquals("暂无题库更新信息", ((TextView) corrigendum.findViewById(R.id.corrigendum_hint_text)).getText().toString());
	}

	@Test
	public void errorReportIsCheckedThenSent() throws InterruptedException {
		ReportCorrigendum report = Robolectric.buildActivity(ReportCorrigendum.class, new Intent()).setup().get();
		((EditText) report.findViewById(R.id.corrigendum_report_error_desc)).setText("答案应为B");
		((EditText) report.findViewById(R.id.corrigendum_report_link)).setText("13800000000");
		// the first error type, a wrong question, needs the question's number
		report.findViewById(R.id.corrigendum_report_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("题目编号不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.corrigendum_report_error_label)).setText("125");
		((EditText) report.findViewById(R.id.corrigendum_report_link)).setText("1380");
		report.findViewById(R.id.corrigendum_report_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("请输入合法的联系方式！", ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.corrigendum_report_link)).setText("13800000000");
		report.findViewById(R.id.corrigendum_report_btn).performClick();
		waitFor(report::isFinishing);
		assertTrue(report.isFinishing());
		assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
	}
}
