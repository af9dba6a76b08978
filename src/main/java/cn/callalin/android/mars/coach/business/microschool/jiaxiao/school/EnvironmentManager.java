/*
 * Declares the two ways to request a page of environment images for a school, training field or
 * coach, identified by id.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school;

public interface EnvironmentManager {

    void requestEnvironment(final EnvironmentType environmentType,
                            final long id,
                            final int page);

    /**
     * The same request as above, but the caller sets the page size.
     */
    void requestEnvironmentWithLimit(final EnvironmentType environmentType,
                                     final long id,
                                     final int page,
                                     final int limit);

}
