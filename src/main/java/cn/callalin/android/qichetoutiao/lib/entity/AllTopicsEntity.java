package cn.callalin.android.qichetoutiao.lib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A news subject (专题): its name, description and banners, and its topics, each a titled group
 * of articles; with a programId above 0 it belongs to a program.
 */
public class AllTopicsEntity {
    public String id;
    public String subjectName;
    public String subjectDescription;
    public long programId;
    /** whether the topics' names are shown as tags to jump to */
    public boolean topicLabel;
    public List<HomeHeaderEntity> banners;
    public List<Topic> topics;

    public boolean showTopicLabel() {
        return topicLabel;
    }

    public static class Topic {
        public String name;
        /** 5: the items are shown four to a row */
        public int topicType;
        public List<ArticleListEntity> itemList;
        /** the rows shown; the items themselves until a type-5 topic groups them */
        public ArrayList<ArticleListEntity> realItemListData;
    }
}
