package cn.callalin.android.saturn.core.refactor.detail.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One bundled link shown under a topic: its picture, title and the page it opens, and its place
 * among the links (the first one, index 1, has no divider above it).
 */
public class TopicDetailBundlingViewModel implements BaseModel {
    public final BundlingData bundlingData;
    public final int index;

    public TopicDetailBundlingViewModel(BundlingData bundlingData, int index) {
        this.bundlingData = bundlingData;
        this.index = index;
    }

    public static class BundlingData {
        public String imageUrl;
        public String title;
        public String actionUrl;
    }
}
