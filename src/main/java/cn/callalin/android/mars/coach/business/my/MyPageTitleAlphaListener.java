/*
 * Callback that receives a title transparency value whenever it changes.
 */
package cn.callalin.android.mars.coach.business.my;

public interface MyPageTitleAlphaListener {
    void onTitleAlphaChanged(float alpha);
}
