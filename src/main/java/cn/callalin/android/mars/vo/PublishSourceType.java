package cn.callalin.android.mars.vo;

/**
 * Where a publish form was opened from; NORMAL is the coach editing an offer already published,
 * the others the settle-in flow (before the user has settled, or with the settle-in info sent).
 */
public enum PublishSourceType {
    NORMAL, SETTLED, HAVE_SETTLED_INFO_TO_TRAIN_FIELD_PUBLISH, HAVE_SETTLED_INFO_TO_COACH_PUBLISH
}
