/*
 * Serializable set of an overall score, three float sub-scores and an int count; every setter
 * returns this for chaining. Nothing here derives score from score1, score2, score3 or count;
 * every value is stored exactly as given.
 */
package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;

public class CommonScore implements Serializable {

    public float score;
    public float score1;
    public float score2;
    public float score3;
    public int count;

    public int getCount() {
        return count;
    }

    public float getScore() {
        return score;
    }

    public float getScore1() {
        return score1;
    }

    public float getScore2() {
        return score2;
    }

    public float getScore3() {
        return score3;
    }

    public CommonScore setCount(int count) {
        this.count = count;
        return this;
    }

    public CommonScore setScore(float score) {
        this.score = score;
        return this;
    }

    public CommonScore setScore1(float score1) {
        this.score1 = score1;
        return this;
    }

    public CommonScore setScore2(float score2) {
        this.score2 = score2;
        return this;
    }

    public CommonScore setScore3(float score3) {
        this.score3 = score3;
        return this;
    }
}
