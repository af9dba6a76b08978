/*
 * Callback taking the position of a clicked choice as its only argument.
 */
package cn.callalin.android.mars.coach.business.tools.exam.listener;

public interface SingleChoiceWithDescClickedListener {
    void onChoiceClicked(int position);
}
