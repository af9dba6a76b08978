/*
 * Wraps an inflated relative layout that holds a title text view and a cancel image view;
 * onFinishInflate looks both up once and the getters hand them to a presenter.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class RankHeaderEnterView extends RelativeLayout implements MvpView {
    private TextView tvTitle;
    private ImageView ivCancel;

    public RankHeaderEnterView(Context context) {
        super(context);
    }

    public RankHeaderEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Either factory casts the result, which throws ClassCastException if the view inflated from
     * rank_header_enter is not a RankHeaderEnterView.
     */
    public static RankHeaderEnterView inflate(ViewGroup parent) {
        return (RankHeaderEnterView) ViewUtils.inflate(parent, R.layout.rank_header_enter);
    }

    public static RankHeaderEnterView inflate(Context context) {
        return (RankHeaderEnterView) ViewUtils.inflate(context, R.layout.rank_header_enter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    /**
     * findViewById searches this view and its descendants, and a missing id leaves the field null
     * instead of failing here, so the getters can return null.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    @Override
    public View getView() {
        return this;
    }
}
