package searchpage;

/**
 * A search screen with a panel (suggestions, history) over its result tabs.
 */
public interface SearchPanelHost {
    void show(boolean show);
}
