/*
 * Lets the host show or hide its bottom bar.
 */
package app.favorite;

/**
 * 通知宿主进行底部Bar的显示隐藏
 */
public interface BottomBarListener {

    void setBarVisible(boolean isVisible);
}
