package cn.callalin.android.mars.refactor.common.recycle_view;

/**
 * 首字母提供接口
 */
public interface FirstLetterProvider {
    /**
     * 获取首字母
     */
    String getFirstLetter();
}
