/*
 * Callbacks an article list uses to report its scroll direction.
 */
package app.tordaria.ui;

public interface ScrollDirectionListener {
    void onScrollUp();

    void onScrollDown();
}
