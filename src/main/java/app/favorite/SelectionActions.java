package app.favorite;

/**
 * edit mode action
 */
public interface SelectionActions {
    /**
     * exit edit mode callback
     */
    public void exitEditMode();

    /**
     * enter edit mode callback
     */
    public void enterEditMode();

    /**
     * collect selected ...
     */
    public void collectSelected();

    /**
     * select all ..
     */
    void selectAll();
}
