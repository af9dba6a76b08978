package com.zenranix.jiakao.android.utils;

/** A question id with a drawing weight; the lowest weights are drawn first. */
final class WeightedQuestion implements Comparable<WeightedQuestion> {

	private final int questionId;
	private int weight;

	WeightedQuestion(int questionId, int weight) {
		this.questionId = questionId;
		this.weight = weight;
	}

	int getQuestionId() {
		return questionId;
	}

	void setWeight(int weight) {
		this.weight = weight;
	}

	@Override
	public int compareTo(WeightedQuestion other) {
		return weight < other.weight ? -1 : (weight == other.weight ? 0 : 1);
	}
}
