/*
 * Parcelable wrapper for a list of questions, written as a count and then each question's own
 * parcel form in order, with -1 for a null list. The list constructor keeps the given list itself,
 * and the parcel constructor rebuilds each entry through Question(Parcel).
 */
package com.zenranix.jiakao.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuestionDataList implements Parcelable {

	List questions;
	public static final Parcelable.Creator CREATOR = new QuestionDataListCreator();

	public QuestionDataList(Parcel source) {
		int questionsLength = source.readInt();
		if (questionsLength >= 0) {
			questions = new ArrayList();
			for (int i = 0; i < questionsLength; i++) {
				Question question = new Question(source);
				questions.add(question);
			}

		}
	}

	public QuestionDataList(List list) {
		questions = list;
	}

	public final List getQuestions() {
		return questions;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (questions == null) {
			dest.writeInt(-1);
		} else {
			dest.writeInt(questions.size());
			Question question;
			// The update step writes the question the body has just fetched, so each one is
			// written once, in list order.
			for (Iterator iterator = questions.iterator(); iterator.hasNext(); question
					.writeToParcel(dest, flags))
				question = (Question) iterator.next();

		}
	}
}
