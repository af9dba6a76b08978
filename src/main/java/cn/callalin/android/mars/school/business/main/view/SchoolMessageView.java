/*
 * Wraps a FrameLayout found by the dynamic_message_list id, which is bound in onFinishInflate and
 * exposed so callers can place content inside it. getView returns this view. Without XML inflation
 * the field stays null.
 */
package cn.callalin.android.mars.school.business.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolMessageView extends LinearLayout implements MvpView {

    private FrameLayout dynamicMessageList;

    public SchoolMessageView(Context context) {
        super(context);
    }

    public SchoolMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The id must name a FrameLayout or a subclass of it in this view's layout, or this cast
        // throws ClassCastException.
        dynamicMessageList = (FrameLayout) findViewById(R.id.dynamic_message_list);
    }

    public FrameLayout getDynamicMessageList() {
        return dynamicMessageList;
    }

    @Override
    public View getView() {
        return this;
    }

}
