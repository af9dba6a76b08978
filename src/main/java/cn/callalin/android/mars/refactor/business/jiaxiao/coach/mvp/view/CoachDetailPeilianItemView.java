/*
 * Shows a list item with three text fields, inflated from R.layout.coach_detail_peilian_item and
 * cached for a presenter. A static factory inflates the layout and casts its root to this class.
 * onFinishInflate then stores the children, after which the getters return them with no further
 * lookup.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CoachDetailPeilianItemView extends RelativeLayout implements MvpView {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvPhone;

    public CoachDetailPeilianItemView(Context context) {
        super(context);
    }

    public CoachDetailPeilianItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout root must be this class for the cast to succeed; a different root type throws
     * ClassCastException.
     */
    public static CoachDetailPeilianItemView createFromParent(ViewGroup parent) {
        return (CoachDetailPeilianItemView) InflateUtils.inflateFromParent(parent, R.layout.coach_detail_peilian_item);
    }

    public static CoachDetailPeilianItemView createFromContext(Context context) {
        return (CoachDetailPeilianItemView) InflateUtils.inflateFromContext(context, R.layout.coach_detail_peilian_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * A missing id leaves its field null, and that null is what the matching getter later returns.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    @Override
    public View getView() {
        return this;
    }
}
