package searchpage;

/**
 * A search screen with a bar under its result tabs (the highlight switch) that the tabs show or
 * hide.
 */
public interface HighlightToggler {
    void show(boolean visible);

    /** Shows the words a tab searched in the screen's bar. */
    void updateCategory(String label);

    void onInputActivated();

    void onInputDeactivated();
}
