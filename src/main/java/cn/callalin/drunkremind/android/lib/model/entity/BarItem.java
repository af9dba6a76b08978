package cn.callalin.drunkremind.android.lib.model.entity;

/**
 * A section title bar of the buy-car lists, with or without a divider above it.
 */
public class BarItem {
    private String title;
    private boolean showTopDivider;

    public BarItem() {
    }

    public BarItem(String title, boolean showTopDivider) {
        this.title = title;
        this.showTopDivider = showTopDivider;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowTopDivider() {
        return showTopDivider;
    }

    public void setShowTopDivider(boolean showTopDivider) {
        this.showTopDivider = showTopDivider;
    }
}
