package cn.callalin.android.mars.vo;

/**
 * Where a publish form was opened from; NORMAL is the coach editing an offer already published.
 */
public enum PublishSourceType {
    NORMAL
}
