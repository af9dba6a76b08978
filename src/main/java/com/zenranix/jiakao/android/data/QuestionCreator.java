package com.zenranix.jiakao.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class QuestionCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new Question(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new Question[size];
	}
}
