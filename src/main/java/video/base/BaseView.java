/*
 * MVP view contract that adds a setRefreshing(boolean) callback for presenters.
 */
package video.base;

public interface BaseView extends BaseMvpView{
    void setRefreshing(boolean refreshing);
}
