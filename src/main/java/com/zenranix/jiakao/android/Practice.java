/*
 * Runs one practice or mock-exam session. onViewLoad picks the question list by mode, either from
 * the intent, the database and saved settings, or from the saved instance state. initViews then
 * builds at most three QuestionPageView pages inside a ScrollLayout, and RefreshPageTask, posted
 * through scheduleRefresh, fills them around currentIndex. Buttons and scroll callbacks move
 * currentIndex by one page at a time, and the scrolling flag keeps button paging from overlapping
 * a slide. Mode 7 starts an ExamTimerThread as well as the PracticeTimerThread, and submitExam
 * scores the paper and opens ExamResult. The lifecycle methods store the reached index in
 * SharedPreferences or UserConfig, depending on the mode.
 */
package com.zenranix.jiakao.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.common.utils.CommonUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.ui.PageChangeListener;
import com.zenranix.jiakao.android.ui.QuestionPageView;
import com.zenranix.jiakao.android.ui.common.ScrollLayout;
import com.zenranix.jiakao.android.ui.common.ScrollListener;
import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.DbUtils;
import com.zenranix.jiakao.android.utils.ExamUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 练习界面，支持章节、顺序、随机、收藏、错题、查看答案、模拟考试和强化练习等模式。
 */
public class Practice extends BaseActivity implements View.OnClickListener, ScrollListener, PageChangeListener {

    /**
     * 上一题按钮。
     */
    private Button previousButton;

    /**
     * 模式按钮：练习时切换答题模式和查看答案，查看答案时为收藏按钮，模拟考试中为交卷按钮。
     */
    private Button modeButton;

    /**
     * 收藏按钮：错题模式下为“移除此题”，查看答案时为“返回”，模拟考试中为“未做”。
     */
    private Button favorButton;

    /**
     * 下一题按钮。
     */
    private Button nextButton;

    /**
     * 顶部标签，点击弹出跳题菜单；模拟考试中显示倒计时。
     */
    TextView timerLabel;
    // 当前题目索引
    int currentIndex;

    // 练习模式：1 章节，2 顺序，3 随机，4 收藏，5 错题，6 查看答案，7 模拟考试，8 强化练习
    int mode;

    // 是否处于查看答案模式
    boolean viewAnswer;

    // pageViews 中的实际页面个数
    private int pageCount;

    // 跳题和亮度调节的弹出菜单
    PopupWindow popupWindow;

    // 是否正在滑动，正在滑动的时候不允许用按钮去翻页
    volatile boolean scrolling;

    /**
     * Started in onViewLoad for every mode except 6, so it stays null in answer-viewing mode.
     * onAnswerSelected and onDestroy interrupt it after clearing timerActive or timerRunning.
     */
    private Thread timerThread;

    /**
     * Counts wrong answers only in a real exam (mode 7 with realExam). It is written to the saved
     * state so the auto-submit thresholds in onAnswerSelected survive recreation.
     */
    private int wrongCount = 0;

    /**
     * Holds the page views in the same order as pageViews; the previous and next buttons page it
     * by its current page number plus or minus one.
     */
    ScrollLayout scrollLayout;

    // 当前显示的题目页
    QuestionPageView questionView;

    /**
     * Untyped list of Question in display order; currentIndex indexes into it, and mode 5 removes
     * entries from it in place.
     */
    List questions;

    /**
     * Between one and three QuestionPageView instances, reused for all questions; mode 5 can
     * shrink it when the error list gets shorter than the page count.
     */
    List pageViews;

    // 计时器是否计时
    volatile boolean timerActive = true;

    // 是否真实模考,不是的话就是普通模式
    boolean realExam;

    // 模拟考试开始时的时间
    long examStartRealTime = -1;

    // 模拟考试开始的时间戳
    long examStartTime = -1;

    // 模拟考试结束的时间戳
    long examEndTime = -1;

    /**
     * True only while the mode-7 exam is in progress; submitExam, stopExamRunning and onDestroy
     * clear it.
     */
    volatile boolean examRunning;

    /**
     * Set only in mode 7, to an ExamTimerThread; onDestroy interrupts it after clearing
     * examRunning.
     */
    Thread examThread;

    volatile boolean paused;

    // 显示提示信息
    boolean showTips;

    /**
     * Set to true just before the PracticeTimerThread starts; onDestroy clears it, as does the
     * mode-5 branch of onClick when the last error question is removed.
     */
    volatile boolean timerRunning;

    /**
     * Created with the no-argument constructor while the activity is built, so every task posted
     * to it runs on the main thread, and any thread may post through it.
     */
    Handler handler = new Handler();

    /**
     * Static helpers like this one take the activity as a parameter and change its package-private
     * state; this one lets the page buttons work again.
     */
    static void stopScrolling(Practice practice) {
        practice.scrolling = false;
    }

    static void stopExamRunning(Practice practice) {
        practice.examRunning = false;
    }

    static void clearExamThread(Practice practice) {
        practice.examThread = null;
    }

    // 交卷：统计成绩并进入成绩界面
    static void submitExam(Practice practice) {
        // Clears examRunning and records the end time first, so the elapsed time below is measured
        // at the moment of submission.
        Log.i("info", "do submit");
        practice.examRunning = false;
        practice.examEndTime = SystemClock.elapsedRealtime();

        // Questions with user answer 0 are unanswered and count as neither right nor wrong, so
        // score plus errorCount can be lower than the question count.
        int errorCount = 0;
        int score = 0;
        for (Object questionObj : practice.questions) {
            Question question = (Question) questionObj;
            if (question.getUserAnswer() != 0) {
                if (question.getUserAnswer() == question.getAnswerIndex()) {
                    score++;
                } else {
                    errorCount++;
                }
            }
        }

        // examEndTime comes from elapsedRealtime, in milliseconds. For example, a start of
        // 1,000,000 and an end of 2,500,000 give 1500 seconds.
        int usedSeconds = (int) ((practice.examEndTime - practice.examStartTime) / 1000L);
        // 用时不超过考试时长
        if (MyApplication.getInstance().getSettings().isSubjectOne() && usedSeconds > 2700) {
            usedSeconds = 2700;
        } else if (!MyApplication.getInstance().getSettings().isSubjectOne() && usedSeconds > 1800) {
            usedSeconds = 1800;
        }
        // 较短的考试每题计 2 分
        if (!MyApplication.getInstance().getSettings().isSubjectOne()) {
            // For example, 40 correct answers become a score of 80.
            score *= 2;
        }

        // The dialog is created in both branches because it is also handed to ExamRecordThread
        // below, even when it is never shown.
        ProgressDialog dialog = new ProgressDialog(practice);
        // With a network, the result screen waits for the dialog: ExamResultDismissListener
        // receives the tallies computed above, and DismissDialogTask is posted to run 5000 ms
        // later.
        if (CommonUtils.isNetworkAvailable()) {
            dialog.setMessage("正在判题，请稍候...");
            dialog.setCancelable(false);
            dialog.show();
            dialog.setOnDismissListener(new ExamResultDismissListener(practice, usedSeconds, score, errorCount));
            practice.handler.postDelayed(new DismissDialogTask(practice, dialog), 5000L);
        } else {
            // Without a network, the result screen starts at once with lastPosted set to false,
            // and this activity finishes.
            QuestionDataList dataList = new QuestionDataList(practice.questions);
            Intent intent = new Intent(practice, ExamResult.class);
            intent.putExtra("__exam_used_time__", MiscUtils.formatClock(usedSeconds));
            intent.putExtra("__exam_result__", score);
            intent.putExtra("__question_data_list__", dataList);
            intent.putExtra("__error_count__", errorCount);
            intent.putExtra("lastPosted", false);
            practice.startActivity(intent);
            practice.finish();
        }

        // Runs in both branches, after the result screen has been scheduled or started.
        ExamUtils.onExamSubmitted();
        // Moves the end time onto the examStartRealTime base by adding the elapsed duration. For
        // example, a real start of 50,000, a start of 1,000 and an end of 601,000 give 650,000.
        long endRealTime = practice.examStartRealTime + practice.examEndTime - practice.examStartTime;
        new ExamRecordThread(practice, practice.questions, practice.examStartRealTime, endRealTime, dialog).start();
    }

    static void postExamTick(Practice practice) {
        // Posting through the main-thread handler makes the tick run on the UI thread, whatever
        // thread calls this.
        practice.handler.post(new ExamTickTask(practice));
    }

    static void resumeTimer(Practice practice) {
        practice.timerActive = true;
    }

    static void hideTips(Practice practice) {
        practice.showTips = false;
    }

    // 练习模式下，已作答但答错的题目显示答案
    static void showAnswerIfWrong(Practice practice) {
        // Skipped in exam and answer-viewing modes. It compares the question at currentIndex with
        // what questionView shows, so it expects questionView to be showing that question.
        if (practice.mode != 7 && practice.mode != 6
                && ((Question) practice.questions.get(practice.currentIndex)).isReviewed()
                && practice.questionView.getQuestion().getAnswerIndex() != practice.questionView.getSelectedOption()) {
            practice.questionView.setShowAnswer(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice;
    }

    /**
     * Called only when questions is not empty, and before any timer starts, because the timers and
     * button handlers use the pages and buttons set up here.
     */
    private void initViews(View contentView) {
        // 初始化滑动布局
        scrollLayout = new ScrollLayout(this);

        pageViews = new ArrayList();

        // 最多创建三个页面
        pageCount = Math.min(3, questions.size());

        for (int i = 0; i < pageCount; i++) {
            // The page type depends only on the mode, so all pages share it: 2 for the exam, 3 for
            // viewing answers, and 1 otherwise.
            final int type = mode == 7 ? 2 : (mode == 6 ? 3 : 1);

            QuestionPageView pageView = new QuestionPageView(this, type);
            pageView.setPageChangeListener((PageChangeListener) this);

            pageViews.add(pageView);

            // 添加到滑动布局
            scrollLayout.addView(pageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        ((LinearLayout) contentView.findViewById(R.id.main_panel)).addView(scrollLayout, new LinearLayout.LayoutParams(-1, -1));

        // 初始化按钮
        timerLabel = (TextView) contentView.findViewById(R.id.txt_label);
        timerLabel.setOnClickListener(this);

        // The label starts at the full exam length that submitExam also uses as its cap, 2700 or
        // 1800 seconds.
        if (mode == 7) {
            if (MyApplication.getInstance().getSettings().isSubjectOne()) {
                // 用作倒数计时
                timerLabel.setText("45:00");
            } else {
                // 用作倒数计时
                timerLabel.setText("30:00");
            }
        }

        previousButton = (Button) contentView.findViewById(R.id.btn_previous);
        modeButton = (Button) contentView.findViewById(R.id.btn_mode);
        favorButton = (Button) contentView.findViewById(R.id.btn_favor);
        nextButton = (Button) contentView.findViewById(R.id.btn_next);

        previousButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        favorButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The refresh is posted rather than run, so the pages are filled after the current call
        // returns; the scroll listener is attached right after it.
        scheduleRefresh();
        scrollLayout.setScrollListener(this);
    }

    /**
     * Builds the jump and brightness popup once and reuses it. Passing clearState rebuilds it,
     * which showPopupMenu does in mode 5, where removals change the question count that the jump
     * bar's maximum depends on.
     */
    private PopupWindow getPopupWindow(boolean clearState) {
        if (popupWindow == null || clearState) {
            final WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

            LayoutInflater layoutInflater = LayoutInflater.from(Practice.this);

            View popLayout = layoutInflater.inflate(R.layout.practice_popmenu, null);

            popupWindow = new PopupWindow(this);

            // Two pixels narrower than the display on each side, in total 4.
            popupWindow.setWidth(wm.getDefaultDisplay().getWidth() - 4);
            popupWindow.setHeight(MiscUtils.getDimenByDip(160));

            popupWindow.setContentView(popLayout);
            // A PopupTag rides on the content view so the confirm, cancel and dismiss listeners
            // and showPopupMenu share one set of popup state.
            popupWindow.getContentView().setTag(new PopupTag());

            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            popupWindow.setAnimationStyle(R.style.InfoPopAnimation);
            final Drawable bkImg = getResources().getDrawable(R.drawable.popup_bg);
            popupWindow.setBackgroundDrawable(bkImg);
            final PopupTag popupTag = (PopupTag) popupWindow.getContentView().getTag();

            final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            SeekBar jumpBar = (SeekBar) popLayout.findViewById(R.id.practice_pop_seekbar_jump);
            SeekBar lightBar = (SeekBar) popLayout.findViewById(R.id.practice_pop_seekbar_light);
            // The jump bar's progress is a question index. For example, 100 questions give a range
            // of 0 to 99.
            jumpBar.setMax(questions.size() - 1);

            // 设置 dismiss 事件
            popupWindow.setOnDismissListener(new PopupDismissListener2(this, popupTag, layoutParams, lightBar, jumpBar));
            // 显示当前题号和题目总数
            TextView correctNumberText = (TextView) popLayout.findViewById(R.id.tv_practice_pop);
            // Shows the 1-based position, for example 5/100 at index 4.
            correctNumberText.setText(new StringBuilder(String.valueOf(currentIndex + 1)).append("/").append(questions.size()).toString());

            final RadioGroup rg = (RadioGroup) popLayout.findViewById(R.id.pop_radio_group);
            rg.setOnCheckedChangeListener(new PopupRadioListener(this, lightBar, jumpBar, correctNumberText));

            // 注册监听器
            SeekBarListener2 seekBarListener = new SeekBarListener2(this, correctNumberText, layoutParams);

            jumpBar.setOnSeekBarChangeListener(seekBarListener);
            lightBar.setOnSeekBarChangeListener(seekBarListener);

            float currentLevel = MyApplication.getInstance().getSettings().getBrightness();
            // Brightness is stored as a fraction and shown as a percentage, for example 0.6
            // becomes 60.
            lightBar.setProgress((int) (currentLevel * 100));

            Button confirmButton = (Button) popLayout.findViewById(R.id.practice_pop_button_confirm);

            confirmButton.setOnClickListener(new PopupConfirmListener(this, popupTag));

            Button cancelButton = (Button) popLayout.findViewById(R.id.practice_pop_button_cancel);

            cancelButton.setOnClickListener(new PopupCancelListener(this, popupTag));

        }
        return popupWindow;
    }

    // 统计已做的题目数
    private int countAnswered() {
        int answered = 0;

        for (Object questionObj : questions) {
            Question question = (Question) questionObj;

            // 已选答案（类型 2 除外）或已作答的题目，算作已做
            if (question.getUserAnswer() != 0 && question.getOptionType() != 2) {
                ++answered;
            } else if (question.isReviewed()) {
                ++answered;
            }
        }

        return answered;
    }

    // 确认交卷
    private void confirmSubmit() {
        // For example, 100 questions with 97 answered report 3 unanswered ones.
        final int finishNum = countAnswered();
        String message;

        if (finishNum < questions.size()) {
            message = "您当前还有" + (questions.size() - finishNum) +
                    "道题未做，确认交卷吗?";
        } else {
            message = "考题已做完，您确认交卷吗?";
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(Practice.this);
        builder.setTitle("确认");
        builder.setMessage(message);
        // Only the positive button acts, through ConfirmSubmitListener; the negative button has no
        // listener and just closes the dialog.
        builder.setPositiveButton("确定", new ConfirmSubmitListener(Practice.this));
        builder.setNegativeButton("取消", null);
        final AlertDialog log = builder.create();

        log.show();
    }

    /**
     * Every change of currentIndex outside a slide goes through here. Posting defers the refill
     * until the current click or callback returns.
     */
    final void scheduleRefresh() {
        handler.post(new RefreshPageTask(this));
    }

    /**
     * Does nothing in exam mode, because onViewLoad fixes those labels. It reads questionView, so
     * it must run after a page has been assigned to it.
     */
    final void updateFavorButton() {
        if (mode != 7) {
            // 练习时，按钮状态和点击事件各不相同
            boolean favorited = questionView.getQuestion().isFavorite();

            // In the error list, favorButton always removes the question, and modeButton toggles
            // answers.
            if (mode == 5) {
                favorButton.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.icon_remove, 0, 0);
                favorButton.setText("移除此题");
                modeButton.setCompoundDrawablesWithIntrinsicBounds(0,
                        viewAnswer ? R.drawable.icon_mode_normal : R.drawable.icon_mode_answer, 0, 0);
                modeButton.setText(viewAnswer ? "答题模式" : "查看答案");
            } else if (mode == 6) {
                if (favorited) {
                    modeButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.icon_favor2, 0, 0);
                    modeButton.setText("取消收藏");
                } else {
                    modeButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.icon_favor1, 0, 0);
                    modeButton.setText("收藏此题");
                }
            } else {
                if (favorited) {
                    favorButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.icon_favor2, 0, 0);
                    // The opaque blue marks a favourite; otherwise the button goes back to the
                    // normal colour state list.
                    favorButton.setTextColor(0xFF0050BC);
                    favorButton.setText("取消收藏");
                } else {
                    favorButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.icon_favor1, 0, 0);
                    favorButton.setTextColor(getResources().getColorStateList(R.color.btn_text_color));
                    favorButton.setText("收藏此题");
                }

                if (viewAnswer) {
                    modeButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.icon_mode_normal, 0, 0);
                    modeButton.setText("答题模式");
                } else {
                    modeButton.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.icon_mode_answer, 0, 0);
                    modeButton.setText("查看答案");
                }
            }
        }
    }

    @Override
    public final void onScrollStart() {
        scrolling = true;
    }

    @Override
    public final void onPageChanged(int position, int positionOffset) {
        // currentIndex changes by exactly one per completed page change: it goes forward when
        // positionOffset exceeds position, and back otherwise.
        if (positionOffset > position) {
            // 页面被滑动到前方，被打开的是后一页
            ++currentIndex;
        } else {
            // 页面被滑到到后方，被打开的是前一页
            --currentIndex;
        }

        final int sum = questions.size();

        // 题目数多于页面数时需要重新填充页面
        if (sum > pageCount) {
            scheduleRefresh();
        } else if (mode != 7) {
            handler.post(new ScrollRefreshTask(this));
        }

        // Cleared only after the index update, so a button press cannot see a half-finished
        // change.
        scrolling = false;
    }

    @Override
    public final void onScrollCancel() {
        scrolling = false;
    }

    /**
     * Also called by NextRetryTask, so a press made during a slide is retried every 2000 ms until
     * the slide ends.
     */
    public final void showNextQuestion() {
        if (!scrolling) {
            // The last valid index is size minus 1; at that index only a message is shown.
            if (currentIndex < questions.size() - 1) {
                scrolling = true;

                // 滑动到下一页
                scrollLayout.scrollToPage(scrollLayout.getCurrentPage() + 1);
            } else {
                showMessage("已到最后一题！");
            }
        } else {
            // 两秒后重试
            handler.postDelayed(new NextRetryTask(this), 2000);
        }
    }

    @Override
    public final void onAnswerSelected() {
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
                if (questionView.getQuestion().getAnswerIndex() == questionView.getSelectedOption()) {
                    // 答对应该停止计时
                    timerActive = false;
                    timerThread.interrupt();
                }
                break;

            case 7:
                // 已做的题目数目
                int finishNum = countAnswered();

                // 真实模考中答错时累计错题数，超过上限时提示即将自动提交
                if (realExam && questionView.getQuestion().getAnswerIndex() != questionView.getSelectedOption()) {
                    questionView.setAnswerable(false);
                    boolean prompt = true;
                    String message = null;

                    if (MyApplication.getInstance().getSettings().isSubjectOne()) {
                        // Subject one allows 10 wrong answers, so the 11th shows the prompt; the
                        // other exam prompts on the 6th. Below the limit, the flow goes on to the
                        // title update.
                        if (++wrongCount > 10) {
                            message = "您当前的错题已经达到11题，即将自动提交！";
                        } else {
                            prompt = false;
                        }
                    } else {
                        if (++wrongCount > 5) {
                            message = "您当前的错题已经达到6题，即将自动提交！";
                        } else {
                            prompt = false;
                        }
                    }

                    if (prompt) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(Practice.this);

                        builder.setTitle("温馨提示");
                        builder.setIcon(android.R.drawable.ic_dialog_info);
                        builder.setMessage(message);
                        builder.setPositiveButton("知道了", new TipDismissListener(Practice.this));
                        final AlertDialog prompter = builder.create();

                        prompter.show();
                        // Leaving the switch here skips the title update, the timer stop and the
                        // submit check; the next step is up to TipDismissListener.
                        break;
                    }
                }

                // 标题显示已做题数
                if (realExam) {
                    setTopTitleWithoutTrail("已做" + finishNum + "题,错" + wrongCount + "题");
                } else {
                    setTopTitleWithoutTrail("模拟考试(已做" + finishNum + "题)");
                }

                // 停止本题计时
                timerActive = false;
                timerThread.interrupt();

                // 全部做完或到最后一题时提示交卷
                if (finishNum == questions.size() || currentIndex + 1 == questions.size()) {
                    confirmSubmit();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void doButtonLeft() {
        if (mode == 7) {
            // 模拟考试，点此弹出交卷提示
            confirmSubmit();
        } else {
            super.doButtonLeft();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 8090 is the request code used to open ExamSummary from favorButton in the exam. On
            // success it jumps to the returned index, with 0 as the default.
            case 8090:
                if (resultCode == RESULT_OK) {
                    // 显示指定题目
                    int toIndex = data.getIntExtra("__question_index__", 0);
                    currentIndex = toIndex;
                    scheduleRefresh();
                }
                break;
        }
    }

    @Override
    public synchronized void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previous:
                // Unlike showNextQuestion, a press during a slide is dropped without a retry.
                if (!scrolling) {
                    if (currentIndex > 0) {
                        // 滑动到上一页
                        scrolling = true;
                        scrollLayout.scrollToPage(scrollLayout.getCurrentPage() - 1);
                    } else {
                        showMessage("已到第一题！");
                    }
                }
                break;

            case R.id.txt_label:
                showPopupMenu();
                break;

            case R.id.btn_favor:
                if (mode == 7) {
                    // 模拟考试中打开答题概览，可跳转到指定题目
                    Intent intent = new Intent(Practice.this, ExamSummary.class);
                    // Opens the answer summary with summary mode 2 and a copy of the current list;
                    // the choice comes back through onActivityResult.
                    intent.putExtra("__summary_mode__", 2);
                    intent.putExtra("__question_data_list__", new QuestionDataList(questions));
                    startActivityForResult(intent, 8090);
                } else if (mode == 6) {
                    // 返回
                    finish();
                } else if (mode == 5) {
                    // Clamping first keeps remove() inside the list's bounds.
                    if (currentIndex < 0) {
                        currentIndex = 0;
                    }
                    if (currentIndex > questions.size() - 1) {
                        currentIndex = questions.size() - 1;
                    }

                    // 将对应的题目从错题列表中移除
                    Question question = (Question) questions.remove(currentIndex);
                    // This re-clamp handles removing the last item. With 5 questions at index 4,
                    // the list drops to 4 and the index to 3. If the list empties, the index ends
                    // at -1: the answer timer stops and its posted ticks go before finish().
                    if (currentIndex > questions.size() - 1) {
                        currentIndex = questions.size() - 1;
                    }
                    // The error flag is cleared both on the Question object and in ChapterUtils by
                    // question id.
                    question.setError(false);
                    ChapterUtils.removeError(question.getQuestionId());

                    if (MiscUtils.isEmpty(questions)) {
                        timerRunning = false;
                        timerActive = false;
                        // removeCallbacksAndMessages(null) drops every pending task on this
                        // handler, including posted refreshes, before the activity finishes.
                        handler.removeCallbacksAndMessages(null);
                        finish();
                    } else {
                        // fewer questions than pages: the last page goes
                        if (pageCount > questions.size()) {
                            // pageCount is decremented first so it indexes the last page. For
                            // example, 3 pages and 2 questions left remove page 2, leaving
                            // pageCount at 2. Each click removes one question, so one page at most
                            // goes per click.
                            scrollLayout.removeView((View) pageViews.remove(--pageCount));
                        }
                        scheduleRefresh();
                    }
                } else {
                    // 收藏
                    questionView.toggleFavorite();
                    updateFavorButton();
                }
                break;

            case R.id.btn_next:
                showNextQuestion();
                break;

            // 切换模式
            case R.id.btn_mode:
                if (mode == 7) {
                    // 模拟考试，点此提交试卷
                    confirmSubmit();
                } else if (mode == 6) {
                    // 收藏或取消收藏
                    if (MiscUtils.isNotBlank(questionView.getQuestion().getQuestionText())) {
                        questionView.toggleFavorite();
                        updateFavorButton();
                    }
                } else {
                    // Applied to every page, not only the current one, so the neighbouring pages
                    // match when the user slides to them.
                    viewAnswer = !viewAnswer;

                    Iterator iterator = pageViews.iterator();

                    while (iterator.hasNext()) {
                        QuestionPageView questionPageView = (QuestionPageView) iterator.next();

                        questionPageView.setShowAnswer(viewAnswer);
                    }

                    updateFavorButton();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timerThread != null) {
            // 将停止循环为 false
            timerRunning = false;
            timerThread.interrupt();
        }

        if (examThread != null) {
            examRunning = false;
            examThread.interrupt();
        }

        LogUtils.debug("DemoDev", "Practice.onDestroy()....");

        // 记录当前做到第几题了
        if (mode == 1) {
            // Builds the same chapter:section:exam-type key that onViewLoad reads, so the next
            // visit reopens at this index. For example, chapter 3 and section 0 give "3:0:"
            // followed by the exam type.
            int chapterId = getIntent().getIntExtra("__chapter__", 1);
            int sectionId = getIntent().getIntExtra("__section__", 0);

            SharedPreferences sp = getSharedPreferences("-pageIndex-", 0);
            SharedPreferences.Editor editor = sp.edit();

            // 以“章节:小节:考试类型”为键，存储章节的练习页码状态
            String key = new StringBuilder(String.valueOf(chapterId)).append(':').append(sectionId).append(':')
                    .append(MyApplication.getInstance().getSettings().getExamType()).toString();

            editor.putInt(key, currentIndex);
            editor.commit();
        }

        // 强化练习模式下记录当前题目索引
        if (mode == 8) {
            // -100 is the value for no tag id. With an id, the index is stored in the tag map and
            // the settings are saved.
            int id = getIntent().getIntExtra("__tag_id__", -100);
            if (id != -100) {
                UserConfig userConfig = MyApplication.getInstance().getSettings();
                HashMap tags = userConfig.getTagIndexMap();
                tags.put(id, currentIndex);
                userConfig.setTagIndexMap(tags);
                userConfig.save();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        UserConfig userConfig = MyApplication.getInstance().getSettings();

        // 随机和顺序练习时保存当前页码
        if (mode == 3) {
            userConfig.setRandomIndex(currentIndex);
        } else if (mode == 2) {
            userConfig.setSequenceIndex(currentIndex);
        }

        if (questionView != null) {
            questionView.pause();
        }

        userConfig.save();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (questionView != null) {
            questionView.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("dataList", new QuestionDataList(questions));
        outState.putInt("currentMode", mode);
        outState.putBoolean("viewAnswer", viewAnswer);

        outState.putLong("examStartTime", examStartTime);
        outState.putLong("examStartRealTime", examStartRealTime);
        outState.putLong("examEndTime", examEndTime);
        outState.putBoolean("realExam", realExam);
        outState.putInt("wrongCount", wrongCount);

        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View contentView) {
        super.onViewLoad(savedInstanceState, contentView);

        // The start time is used only for the debug log of load time.
        long begin = SystemClock.elapsedRealtime();

        // 恢复信息中如果有数据列表和正确页等信息，则从中取出并显示
        if (savedInstanceState == null) {
            // With no mode extra, chapter practice (1) is used.
            mode = getIntent().getIntExtra("__pratice_mode__", 1);

            String titleStart = MiscUtils.getTitlePrefix();

            switch (mode) {
                case 1:
                    setTopTitleWithoutTrail(new StringBuilder(String.valueOf(titleStart)).append("章节练习").toString());

                    int chapterId = getIntent().getIntExtra("__chapter__", 1);
                    int sectionId = getIntent().getIntExtra("__section__", 0);
                    questions = DbUtils.getChapterQuestions(chapterId, sectionId);

                    // 取得此章节的已记录页码
                    SharedPreferences sp = getSharedPreferences("-pageIndex-", 0);

                    // 以“章节:小节:考试类型”为键，存放章节的页码状态
                    String key = new StringBuilder(String.valueOf(chapterId)).append(':').append(sectionId).append(':')
                            .append(MyApplication.getInstance().getSettings().getExamType()).toString();

                    // The saved index is keyed by section, like the questions. It defaults to 0
                    // when no index has been stored.
                    currentIndex = sp.getInt(key, 0);
                    break;

                case 3:
                    questions = new ArrayList<Question>();

                    setTopTitleWithoutTrail(new StringBuilder(String.valueOf(titleStart)).append("随机练习").toString());

                    // 有起始索引时继续之前的随机题目
                    int fromIndex = getIntent().getIntExtra("__from_index__", -1);

                    UserConfig configRandom = MyApplication.getInstance().getSettings();

                    List all = DbUtils.getAllQuestions();

                    // Stored ids are restored only when a start index is given and ids exist; each
                    // Question is rebuilt from its id alone.
                    if (fromIndex != -1 && !MiscUtils.isEmpty(configRandom.getRandomQuestionIds())) {
                        // 有指定题目索引、有之前的随机数据时，从之前的数据恢复
                        List<Integer> answers = configRandom.getRandomQuestionIds();
                        // 把之前的随机题目恢复出来
                        for (int id : answers) {
                            questions.add(new Question(id));
                        }

                        currentIndex = fromIndex;
                    } else {
                        // 全新生成
                        questions = MiscUtils.pickRandomSubset(all, all.size());

                        List<Integer> array = new LinkedList<Integer>();
                        for (Object questionObj : questions) {
                            Question question = (Question) questionObj;
                            array.add(question.getQuestionId());
                        }

                        configRandom.setRandomQuestionIds(array);
                        // 从第一题开始重做
                        configRandom.setRandomIndex(0);
                        configRandom.save();
                    }
                    break;

                case 2:
                    setTopTitleWithoutTrail(new StringBuilder(String.valueOf(titleStart)).append("顺序练习").toString());

                    questions = DbUtils.getAllQuestions();
                    currentIndex = getIntent().getIntExtra("__from_index__", 0);
                    break;

                case 4:
                    setTopTitleWithoutTrail(new StringBuilder(String.valueOf(titleStart)).append("收藏").toString());
                    // 显示该章节收藏数据
                    chapterId = getIntent().getIntExtra("__chapter__", 0);
                    // Favourites and errors are loaded for chapter 0 when no chapter is given, and
                    // they always open at index 0.
                    questions = ChapterUtils.getFavorites(chapterId);
                    break;

                case 5:
                    setTopTitleWithoutTrail(new StringBuilder(String.valueOf(titleStart)).append("错题").toString());
                    // 取得错题列表
                    chapterId = getIntent().getIntExtra("__chapter__", 0);
                    questions = ChapterUtils.getErrors(chapterId);
                    break;

                case 6:
                    viewAnswer = true;
                    setTopTitleWithoutTrail(new StringBuilder(String.valueOf(titleStart)).append("查看答案").toString());
                    questions = ((QuestionDataList) getIntent().getParcelableExtra("__view_answer_data_list__")).getQuestions();
                    currentIndex = getIntent().getIntExtra("__from_index__", 0);
                    break;

                case 7:
                    setTopTitleWithoutTrail(new StringBuilder(String.valueOf(titleStart)).append("模拟考试").toString());

                    // Defaults to true when the extra is missing; realExam defaults to false.
                    boolean pure = getIntent().getBooleanExtra("__intent_pure_random__", true);

                    // 生成考试题目
                    questions = MiscUtils.buildExamQuestions(pure);

                    realExam = getIntent().getBooleanExtra("_ReaL_", false);
                    break;

                case 8:
                    setTopTitleWithoutTrail(new StringBuilder(String.valueOf(titleStart))
                            .append(getIntent().getStringExtra("__intent_title__")).toString());

                    questions = ((QuestionDataList) getIntent().getParcelableExtra("__qiang_hua_data_list__")).getQuestions();
                    currentIndex = getIntent().getIntExtra("__from_index__", 0);
                    break;

                default:
                    break;
            }
        } else {
            // 从保存的状态恢复
            QuestionDataList dataList = savedInstanceState.getParcelable("dataList");

            mode = savedInstanceState.getInt("currentMode");

            // 恢复数据列表
            questions = dataList.getQuestions();
            viewAnswer = savedInstanceState.getBoolean("viewAnswer");

            examStartTime = savedInstanceState.getLong("examStartTime");
            examEndTime = savedInstanceState.getLong("examEndTime");

            currentIndex = savedInstanceState.getInt("currentIndex");
            examStartRealTime = savedInstanceState.getLong("examStartRealTime");
            realExam = savedInstanceState.getBoolean("realExam");
            wrongCount = savedInstanceState.getInt("wrongCount");
        }

        // Read from the shared preferences "--share--"; hideTips can later clear it.
        showTips = CommonUtils.getBoolean("--share--", "tips_key");

        long end = SystemClock.elapsedRealtime();
        LogUtils.debug("DemoDev", "练习界面，初始化耗时" + (end - begin) + "ms!");

        // Views and timers are set up only for a non-empty list; the DelayedInitTask below is
        // posted either way.
        if (MiscUtils.isNotEmpty(questions)) {
            initViews(contentView);

            if (mode == 7) {
                modeButton.setText("交卷");
                modeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_finish, 0, 0);

                favorButton.setText("未做");
                favorButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_unfinished, 0, 0);
            } else if (mode == 6) {
                modeButton.setText("收藏此题");
                modeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favor1, 0, 0);

                favorButton.setText("返回");
                favorButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cancel, 0, 0);
            }

            // 启动考试计时器
            if (mode == 7) {
                examRunning = true;
                examThread = new ExamTimerThread(Practice.this);
                examThread.start();
            }

            // 查看答案模式之外启动答题计时器
            if (mode != 6) {
                timerRunning = true;
                timerThread = new PracticeTimerThread(this);
                timerThread.start();
            }
        }

        handler.postDelayed(new DelayedInitTask(this), 1500);

    }

    /**
     * Called from the label click. Each show resets the shared PopupTag and sets the jump bar to
     * currentIndex, so a popup built earlier starts from the current question.
     */
    final void showPopupMenu() {
        if (mode == 5) {
            popupWindow = getPopupWindow(true);
        } else {
            popupWindow = getPopupWindow(false);
        }

        final PopupTag popupTag = (PopupTag) popupWindow.getContentView().getTag();

        popupTag.visible = true;
        popupTag.jumpIndex = currentIndex;
        // 由于用户可以在界面调节亮度，所以此处的亮度值要与用户实际设置同步
        popupTag.brightness = (int) (MyApplication.getInstance().getSettings().getBrightness() * 100);

        ((SeekBar) popupWindow.getContentView().findViewById(R.id.practice_pop_seekbar_jump)).setProgress(currentIndex);
        // Anchored at the bottom centre of the main panel, offset by the 2 dip and 55 dip
        // dimensions.
        popupWindow.showAtLocation((View) findViewById(R.id.main_panel), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                (int) getResources().getDimension(R.dimen.dimen_2_dip),
                (int) getResources().getDimension(R.dimen.dimen_55_dip));
    }

}
