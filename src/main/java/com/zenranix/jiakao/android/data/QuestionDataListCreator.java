package com.zenranix.jiakao.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class QuestionDataListCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new QuestionDataList(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new QuestionDataList[size];
	}
}
