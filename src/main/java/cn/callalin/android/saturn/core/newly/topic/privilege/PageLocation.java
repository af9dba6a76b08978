package cn.callalin.android.saturn.core.newly.topic.privilege;

/**
 * The community page on which a manage action or a click happened.
 */
public enum PageLocation {
    topicDetail
}
