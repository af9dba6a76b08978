/*
 * Serializable holder for three part scores, an overall score and a count, all set through
 * chaining setters.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

import java.io.Serializable;

/**
 * 总评价
 */
public class CommonScore implements Serializable {
    private float score1;
    private float score2;
    private float score3;
    /**
     * Set on its own and not computed from score1 to score3 in this class.
     */
    private float score;
    /**
     * A plain int, and every field here is 0 until set.
     */
    private int count;

    public float getScore1() {
        return score1;
    }

    public CommonScore setScore1(float score1) {
        this.score1 = score1;
        return this;
    }

    public float getScore2() {
        return score2;
    }

    public CommonScore setScore2(float score2) {
        this.score2 = score2;
        return this;
    }

    public float getScore3() {
        return score3;
    }

    public CommonScore setScore3(float score3) {
        this.score3 = score3;
        return this;
    }

    public float getScore() {
        return score;
    }

    public CommonScore setScore(float score) {
        this.score = score;
        return this;
    }

    public int getCount() {
        return count;
    }

    public CommonScore setCount(int count) {
        this.count = count;
        return this;
    }
}
