package cn.callalin.android.saturn.core.manager;

/**
 * One red dot of the community: the entrance it marks and its count of new items.
 */
public class RedDot {
    public String type;
    public int count;

    public RedDot(String type, int count) {
        this.type = type;
        this.count = count;
    }
}
