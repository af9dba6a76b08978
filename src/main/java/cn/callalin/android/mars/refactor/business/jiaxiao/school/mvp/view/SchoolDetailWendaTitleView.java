/*
 * Wraps the school_detail_wenda_title layout as an MvpView with one title TextView. A static
 * inflate method builds it. After inflation onFinishInflate finds tv_title, which presenters set
 * through getTvTitle.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailWendaTitleView extends RelativeLayout implements MvpView {
    private TextView tvTitle;

    public SchoolDetailWendaTitleView(Context context) {
        super(context);
    }

    public SchoolDetailWendaTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailWendaTitleView inflate(ViewGroup parent) {
        // Requires the layout's root element to be this class, or the cast throws
        // ClassCastException.
        return (SchoolDetailWendaTitleView) ViewUtils.inflate(parent, R.layout.school_detail_wenda_title);
    }

    public static SchoolDetailWendaTitleView inflate(Context context) {
        return (SchoolDetailWendaTitleView) ViewUtils.inflate(context, R.layout.school_detail_wenda_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are only present after inflation, so calling this earlier would leave tvTitle
        // null.
        initView();
    }

    private void initView() {
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
