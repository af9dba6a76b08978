package cn.callalin.android.saturn.core.newly.topic.activity;

import java.io.Serializable;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * What a new topic is: its type (105 for a question) and the tag it is published in.
 */
public class NewTopicParams implements Serializable {
    public final int topicType;
    public final long tagId;
    public final TagDetailJsonData tagDetailJsonData;

    public NewTopicParams(Builder builder) {
        this.topicType = builder.topicType;
        this.tagId = builder.tagId;
        this.tagDetailJsonData = builder.tagDetailJsonData;
    }

    public static class Builder {
        private final int topicType;
        private final long tagId;
        private TagDetailJsonData tagDetailJsonData;

        public Builder(int topicType, long tagId) {
            this.topicType = topicType;
            this.tagId = tagId;
        }

        public Builder setTagDetailJsonData(TagDetailJsonData tagDetailJsonData) {
            this.tagDetailJsonData = tagDetailJsonData;
            return this;
        }

        public NewTopicParams build() {
            return new NewTopicParams(this);
        }
    }
}
