/*
 * Contract a detail page exposes for its paging state, visibility, selection, refreshing and item
 * count.
 */
package app.detail;

public interface NewsDetailListener {
    public boolean hasMore();
    public boolean isLoading();
    public boolean isVisible();
    public boolean isSelected();

    public void refresh();
    public int getCount();
}
