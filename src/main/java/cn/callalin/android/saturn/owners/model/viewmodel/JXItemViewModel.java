package cn.callalin.android.saturn.owners.model.viewmodel;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * An item of the featured (精选) feed, of the kind its type names.
 */
public class JXItemViewModel implements BaseModel {

    /** The kinds of featured items. */
    public enum JXItemType {
        TOPIC
    }

    public final JXItemType type;

    public JXItemViewModel(JXItemType type) {
        this.type = type;
    }
}
