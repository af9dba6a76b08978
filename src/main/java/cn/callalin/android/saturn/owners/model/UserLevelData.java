package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;

/**
 * A user's community level, as the community API sends it.
 */
public class UserLevelData implements Serializable {
    private int level;
    private String levelName;
    private long score;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
