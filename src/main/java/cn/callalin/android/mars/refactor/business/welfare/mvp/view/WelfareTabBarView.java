/*
 * Tab bar view pairing a tab name text with a number text: inflate builds it from the welfare tab
 * bar layout, onFinishInflate binds both texts, and callers set their content through the getters.
 * getView returns the bar itself.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class WelfareTabBarView extends LinearLayout implements MvpView {
    private TextView tabName;
    private TextView num;

    public WelfareTabBarView(Context context) {
        super(context);
    }

    public WelfareTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static WelfareTabBarView inflate(Context context) {
        // The cast requires the tab bar layout's root element to be this class.
        return (WelfareTabBarView) ViewUtils.inflate(context, R.layout.mars__welfare_tab_bar_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tabName = (TextView) findViewById(R.id.tab_name);
        num = (TextView) findViewById(R.id.num);
    }

    public TextView getTabName() {
        return tabName;
    }

    /**
     * Returns the text bound from the num id, or null if the layout has no view with that id.
     */
    public TextView getNum() {
        return num;
    }

    @Override
    public View getView() {
        return this;
    }
}
