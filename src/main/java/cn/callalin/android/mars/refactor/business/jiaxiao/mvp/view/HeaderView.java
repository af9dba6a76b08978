/*
 * Shows a title and a content line. After inflation from the header layout it binds the two
 * TextViews and exposes them through getters, so a presenter sets their text.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class HeaderView extends LinearLayout implements MvpView {

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static HeaderView inflateFromParent(ViewGroup parent) {
        // Both helpers inflate the same layout, and its root must be this class for the cast to
        // hold.
        return (HeaderView) InflateUtils.inflateWithParent(parent, R.layout.header);
    }

    public static HeaderView inflateFromContext(Context context) {
        return (HeaderView) InflateUtils.inflateWithContext(context, R.layout.header);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after XML inflation, so an instance built with a constructor leaves tvTitle
        // and tvContent null.
        initView();
    }

    private TextView tvTitle;
    private TextView tvContent;

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
