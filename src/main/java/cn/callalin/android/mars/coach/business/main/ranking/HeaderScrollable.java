package cn.callalin.android.mars.coach.business.main.ranking;

/**
 * 可跟随Header滚动的View
 */
public interface HeaderScrollable {
    /**
     * 跟随Header滚动
     *
     * @param scrollY 滑动距离
     */
    public void scrollHeader(int scrollY);
}
