/*
 * Source-retained int constants naming two item view types, the head row as 0 and content rows as
 * 1.
 */
package cn.callalin.android.mars.coach.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CommentItemType {

    int VIEW_HEAD = 0;
    int VIEW_CONTENT = 1;

}
