/*
 * Lets a form report whether its data has been changed, as a boolean.
 */
package cn.callalin.android.mars.coach.common.listener;

/**
 * 表单数据是否已更改
 */
public interface FormDataChangedListener {
    boolean isDataChanged();
}
