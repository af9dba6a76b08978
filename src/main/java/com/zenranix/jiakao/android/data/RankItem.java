package com.zenranix.jiakao.android.data;

/** One line of the ranking: who, where and how fast. */
public class RankItem {

	private String gender;
	private int imageId;
	private String nickname;
	private int rank;
	private int score;
	private int usedTime;

	public final String getGender() { return gender; }
	public final void setGender(String gender) { this.gender = gender; }
	public final int getImageId() { return imageId; }
	public final void setImageId(int imageId) { this.imageId = imageId; }
	public final String getNickname() { return nickname; }
	public final void setNickname(String nickname) { this.nickname = nickname; }
	public final int getRank() { return rank; }
	public final void setRank(int rank) { this.rank = rank; }
	public final int getScore() { return score; }
	public final void setScore(int score) { this.score = score; }
	public final int getUsedTime() { return usedTime; }
	public final void setUsedTime(int usedTime) { this.usedTime = usedTime; }
}
