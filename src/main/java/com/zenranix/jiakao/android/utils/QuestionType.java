package com.zenranix.jiakao.android.utils;

/** Option types of t_question.option_type: 0 true/false, 1 single choice, 2 multiple choice. */
enum QuestionType {
	TF, Single, Multi
}
