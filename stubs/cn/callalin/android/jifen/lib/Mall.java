// Stand-in for the maker's points (jifen) service: the kinds of points mall it offers.
package cn.callalin.android.jifen.lib;

public enum Mall {
    MONEY("money");

    private final String mallType;

    Mall(String mallType) {
        this.mallType = mallType;
    }

    public String getMallType() {
        return mallType;
    }
}
