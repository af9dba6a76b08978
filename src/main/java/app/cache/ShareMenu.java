package app.cache;

/**
 * The article page's share menu (share channels, like, font size, collect, report).
 */
public class ShareMenu {

    /** What the article page hears of the menu's actions. */
    public interface Callback {
        void onFontSizeChanged(int textSize);
    }
}
