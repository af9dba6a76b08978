package cn.callalin.android.mars.vo;

/**
 * What a course form does: nothing chosen, add a new course, or edit the one it was given.
 */
public enum OperateAction {
    NONE, ADD, EDIT
}
