package searchpage;

/**
 * A search screen with a bar under its result tabs (the highlight switch) that the tabs show or
 * hide.
 */
public interface HighlightToggler {
    void show(boolean visible);
}
