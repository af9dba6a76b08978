package cn.callalin.android.optimus.lib.fragment;

/** A range of whole numbers, from and to both included. */
public class Range {
    public int from;
    public int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
