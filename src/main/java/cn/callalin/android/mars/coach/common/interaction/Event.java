/*
 * Names the kinds of interaction delivered through InteractionListener.onInteraction.
 */
package cn.callalin.android.mars.coach.common.interaction;

public enum Event {
    BOTTOM_TAB_SELECTED,
    COURSE_DELETED,
    STUDENT_COUNT_CHANGED,
    NEED_REFRESH,
    LISTVIEW_SCROLLING
}
