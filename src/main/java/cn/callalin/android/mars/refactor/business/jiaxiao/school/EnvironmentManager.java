package cn.callalin.android.mars.refactor.business.jiaxiao.school;

/**
 * Starts paged loading of images for a school, training field or coach; results are delivered to
 * an EnvironmentUI.
 */
public interface EnvironmentManager {

    /**
     * 加载一页，加载更多
     *
     * @param page 某一页
     */
    void loadPage(EnvironmentType type, long id, int page);

    /**
     * 加载一页，加载更多
     *
     * @param type  环境类型
     * @param id    对应类型的 id
     * @param page  第几页
     * @param limit 每页条数
     */
    void loadPageWithLimit(EnvironmentType type, long id, int page, int limit);

}
