package cn.callalin.android.saturn.owners.model.viewmodel;

/**
 * An item of the featured (精选) feed, of the kind its type names.
 */
public class JXItemViewModel {

    /** The kinds of featured items. */
    public enum JXItemType {
    }

    public final JXItemType type;

    public JXItemViewModel(JXItemType type) {
        this.type = type;
    }
}
