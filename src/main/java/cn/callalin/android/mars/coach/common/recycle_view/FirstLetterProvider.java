/*
 * Supplies an item's first letter as a string, for letter-indexed lists.
 */
package cn.callalin.android.mars.coach.common.recycle_view;

public interface FirstLetterProvider {
    public String getFirstLetter();
}
