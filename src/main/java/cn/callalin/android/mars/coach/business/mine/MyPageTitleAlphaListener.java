/*
 * Callback that receives a new alpha value for a page title.
 */
package cn.callalin.android.mars.coach.business.mine;

public interface MyPageTitleAlphaListener {
    void onTitleAlphaChanged(float alpha);
}
