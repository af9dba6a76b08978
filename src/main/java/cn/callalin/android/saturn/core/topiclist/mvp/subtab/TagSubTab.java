package cn.callalin.android.saturn.core.topiclist.mvp.subtab;

import java.io.Serializable;

/**
 * A tab of a tag's detail page: its code (1 for the first tab) and the school it is filtered to.
 */
public class TagSubTab implements Serializable {
    public final int code;
    public final long schoolCode;

    public TagSubTab(int code, long schoolCode) {
        this.code = code;
        this.schoolCode = schoolCode;
    }

    public static TagSubTab from(int code, long schoolCode) {
        return new TagSubTab(code, schoolCode);
    }
}
