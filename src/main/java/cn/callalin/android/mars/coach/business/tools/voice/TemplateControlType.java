/*
 * Two kinds of template control: switching to another template or inserting one.
 */
package cn.callalin.android.mars.coach.business.tools.voice;

public enum TemplateControlType {
    CHANGE_TEMPLATE,
    INSERT_TEMPLATE
}
