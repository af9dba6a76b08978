package cn.callalin.drunkremind.android.lib.detail.viewbinder;

/** The row under a car's photos that shows all of them or folds them back to three. */
public class MoreImageItem {
    private boolean expanded;

    public MoreImageItem(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
