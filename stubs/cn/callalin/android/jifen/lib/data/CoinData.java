// Stand-in for the maker's points (jifen) service: the user's coins and signed-in days.
package cn.callalin.android.jifen.lib.data;

public class CoinData {

    private int days;
    private int score;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
