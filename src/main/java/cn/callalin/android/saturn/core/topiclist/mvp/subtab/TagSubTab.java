package cn.callalin.android.saturn.core.topiclist.mvp.subtab;

import java.io.Serializable;

import tab.TagTab;

/**
 * A tab of a tag's detail page: its code (1 for the first tab) and the school it is filtered to.
 */
public class TagSubTab implements Serializable, TagTab {
    public final int code;
    public final long schoolCode;
    /** The statistics event its selection logs; none unless set. */
    public String event;

    public TagSubTab(int code, long schoolCode) {
        this.code = code;
        this.schoolCode = schoolCode;
    }

    @Override
    public String getEvent() {
        return event;
    }

    public static TagSubTab from(int code, long schoolCode) {
        return new TagSubTab(code, schoolCode);
    }
}
