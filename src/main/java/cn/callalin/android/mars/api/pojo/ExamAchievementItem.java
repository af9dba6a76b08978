package cn.callalin.android.mars.api.pojo;

/**
 * One student of the coach's mock exam score list: who it is and the most recent mock exam score.
 */
public class ExamAchievementItem {

    private long id;
    private String name;
    private String avatar;
    private int recentScore;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public int getRecentScore() {
        return recentScore;
    }
    public void setRecentScore(int recentScore) {
        this.recentScore = recentScore;
    }
}
