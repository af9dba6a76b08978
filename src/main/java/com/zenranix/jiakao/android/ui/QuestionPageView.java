package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

/**
 * One question: its text and picture or video, up to four options and, once shown, the answer
 * with its explanation. Type 1 is practice (each answer is judged and counted at once), type 2 an
 * exam (judged when handed in), type 3 a review of answers given. An answer is a bit mask where
 * bit 4+i is option i, the same form as the question's answer index.
 */
public class QuestionPageView extends ScrollView implements View.OnClickListener {

	private static final String[] LETTERS = { "A", "B", "C", "D" };

	private final int type;
	private final TextView questionText;
	private final ImageView mediaImage;
	private final VideoView mediaVideo;
	private final TextView[] optionViews = new TextView[4];
	private final Button confirmButton;
	private final TextView answerText;
	private Question question;
	private PageChangeListener listener;
	private boolean showAnswer;
	private boolean answerable;
	private int chosen;

	public QuestionPageView(Context context, int type) {
		super(context);
		this.type = type;
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		int pad = MiscUtils.getDimenByDip(10);
		panel.setPadding(pad, pad, pad, pad);
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		questionText = new TextView(context);
		questionText.setTextSize(18);
		questionText.setTextColor(Color.BLACK);
		panel.addView(questionText);
		mediaImage = new ImageView(context);
		mediaImage.setAdjustViewBounds(true);
		panel.addView(mediaImage);
		mediaVideo = new VideoView(context);
		panel.addView(mediaVideo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MiscUtils.getDimenByDip(160)));
		for (int i = 0; i < optionViews.length; i++) {
			optionViews[i] = new TextView(context);
			optionViews[i].setTextSize(17);
			optionViews[i].setPadding(pad, pad, pad, pad);
			optionViews[i].setTag(i);
			optionViews[i].setOnClickListener(this);
			panel.addView(optionViews[i]);
		}
		confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		panel.addView(confirmButton);
		answerText = new TextView(context);
		answerText.setTextColor(0xFF0668CB);
		answerText.setTextSize(16);
		panel.addView(answerText);
	}

	public void setPageChangeListener(PageChangeListener listener) {
		this.listener = listener;
	}

	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) {
		this.question = question;
		chosen = question.getUserAnswer();
		answerable = type != 3 && !(type == 1 && question.isReviewed());
		Drawable drawable = MyApplication.getInstance().getQuestionDrawable(question);
		mediaImage.setImageDrawable(drawable);
		mediaImage.setVisibility(drawable == null ? GONE : VISIBLE);
		mediaVideo.setVisibility(GONE);
		if (question.getMediaType() == 2) {
			Question.createVideoFileIfNeed(question, null);
			if (question.getMediaPath() != null) {
				mediaVideo.setVideoPath(question.getMediaPath());
				mediaVideo.setVisibility(VISIBLE);
			}
		}
		scrollTo(0, 0);
		refresh();
	}

	/** The answer given, as a mask; 0 when none. */
	public int getSelectedOption() {
		return question.getUserAnswer();
	}

	public void setShowAnswer(boolean showAnswer) {
		this.showAnswer = showAnswer;
		if (question != null) {
			refresh();
		}
	}

	public void setAnswerable(boolean answerable) {
		this.answerable = answerable;
	}

	public void toggleFavorite() {
		ChapterUtils.setFavorite(question, !question.isFavorite());
	}

	public void pause() {
		mediaVideo.pause();
	}

	public void resume() {
		if (mediaVideo.getVisibility() == VISIBLE) {
			mediaVideo.start();
		}
	}

	private boolean judged() {
		return type == 3 || showAnswer || (type == 1 && question.isReviewed());
	}

	private void refresh() {
		String[] options = question.getOptions();
		int answer = question.getAnswerIndex();
		boolean judged = judged();
		String kind = question.getOptionType() == 0 ? "判断题" : (question.getOptionType() == 2 ? "多选题" : "单选题");
		questionText.setText((question.getIndex() > 0 ? question.getIndex() + ". " : "") + "(" + kind + ") " + question.getQuestionText());
		StringBuilder right = new StringBuilder();
		for (int i = 0; i < optionViews.length; i++) {
			String option = options == null ? null : options[i];
			optionViews[i].setVisibility(MiscUtils.isBlank(option) ? GONE : VISIBLE);
			optionViews[i].setText(LETTERS[i] + ". " + option);
			int bit = 1 << (4 + i);
			boolean isRight = (answer & bit) != 0;
			boolean isChosen = (chosen & bit) != 0;
			if (isRight) {
				right.append(LETTERS[i]);
			}
			int color = Color.BLACK;
			if (judged && isRight) {
				color = 0xFF1F9D3A;
			} else if (judged && isChosen) {
				color = 0xFFD0312D;
			} else if (isChosen) {
				color = 0xFF0668CB;
			}
			optionViews[i].setTextColor(color);
		}
		confirmButton.setVisibility(question.getOptionType() == 2 && answerable && !judged ? VISIBLE : GONE);
		answerText.setVisibility(judged ? VISIBLE : GONE);
		answerText.setText("答案：" + right + "\n" + (question.getExplanation() == null ? "" : question.getExplanation()));
	}

	@Override
	public void onClick(View v) {
		if (!answerable) {
			return;
		}
		if (v == confirmButton) {
			if (chosen != 0) {
				answer(chosen);
			}
			return;
		}
		int bit = 1 << (4 + (Integer) v.getTag());
		if (question.getOptionType() == 2) {
			chosen ^= bit;
			refresh();
		} else {
			answer(bit);
		}
	}

	private void answer(int mask) {
		chosen = mask;
		question.setUserAnswer(mask);
		question.markReviewed();
		boolean right = mask == question.getAnswerIndex();
		if (type == 1) {
			answerable = false;
			ChapterUtils.recordAnswer(question, right);
			if (!right && MyApplication.getInstance().isSoundEnabled()) {
				MyApplication.getInstance().playSound();
			}
		}
		refresh();
		if (listener != null) {
			listener.onAnswerSelected();
		}
	}
}
