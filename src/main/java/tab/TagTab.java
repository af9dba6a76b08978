package tab;

/**
 * A tab of a tag page's sub-tab bar.
 */
public interface TagTab {
    /** The statistics event a selection of the tab logs; null or empty logs none. */
    String getEvent();
}
