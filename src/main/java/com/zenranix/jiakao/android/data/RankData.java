package com.zenranix.jiakao.android.data;

import java.util.ArrayList;
import java.util.List;

/** The lines of the ranking fetched so far, and the user's own best rank (0 when none). */
public class RankData {

	private final List<RankItem> items = new ArrayList<RankItem>();
	private int bestRank;
	private int bestScore;
	private int bestUsedTime;

	public final List<RankItem> getItems() {
		return items;
	}

	public final void setBestRank(int rank, int score, int usedTime) {
		bestRank = rank;
		bestScore = score;
		bestUsedTime = usedTime;
	}

	public final int getBestRank() { return bestRank; }
	public final int getBestScore() { return bestScore; }
	public final int getBestUsedTime() { return bestUsedTime; }
}
