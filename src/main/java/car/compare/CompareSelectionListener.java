package car.compare;

/**
 * Told before a car of the compare lists is picked or unpicked; answering true vetoes the change.
 */
public interface CompareSelectionListener {
    boolean onDeselect();

    boolean onBeforeSelect();
}
