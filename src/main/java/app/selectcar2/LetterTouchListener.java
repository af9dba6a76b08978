/*
 * Scrolls the brand list of AscSelectBrandActivity to the section of the letter being touched on
 * the index bar, with "#" going to the top.
 */
package app.selectcar2;

import cn.callalin.android.select.car.library.AscSelectBrandActivity;
import cn.callalin.android.select.car.library.widget.LetterIndexBar;

public class LetterTouchListener implements LetterIndexBar.TouchingLetterListener {
    public final AscSelectBrandActivity activity;

    public LetterTouchListener(AscSelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        if ("#".equalsIgnoreCase(letter)) {
            activity.listView.setSelection(0);
        } else {
            // Only the first character is used, so the letter must not be empty.
            int letterPosition = activity.adapter.getSectionForLetter(letter.charAt(0));
            int groupPosition = activity.adapter.getPositionForSection(letterPosition);
            int headerNumber = activity.listView.getHeaderViewsCount();
            // A value of -1 means no group exists for that letter; otherwise the list's header
            // views are added to reach the right row.
            if (groupPosition != -1) { // 如果找到该字母的索引
                activity.listView.setSelection(groupPosition + headerNumber);
            }
        }
    }
}
