package com.zenranix.jiakao.android.utils;

import cn.callalin.android.common.utils.CommonUtils;

/** How many mock exams were handed in on this device. */
public final class ExamUtils {

	private ExamUtils() {
	}

	public static void onExamSubmitted() {
		CommonUtils.putInt("exam_utils", "submitted", Math.max(0, CommonUtils.getInt("exam_utils", "submitted")) + 1);
	}
}
