package cn.callalin.android.mars.uicore;

import android.os.Bundle;

/**
 * 界面
 */
public interface UI {

    /**
     * 邦定界面
     */
    void initViews();

    /**
     * 读取 Extra
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * 读取 Extra, under the name the simple title pages give it
     */
    default void handleArguments(Bundle arguments) {
        restoreState(arguments);
    }

    /**
     * 读取数据
     */
    void loadData();

    /**
     * 在读取数据后的操作
     */
    void afterViews();
}
