package app.pagechange;

/**
 * Told which page a pager host has selected.
 */
public interface PageChangeListener {

    void onPageSelected(int position);
}
