/*
 * Small view inflated from mars__home_recuirt_trick that exposes two text views, looked up by id
 * once inflation finishes, for callers to fill.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class HomeRecruitTrickView extends LinearLayout implements MvpView {
    private TextView tvTrickWay;
    private TextView tvTrickAction;

    public HomeRecruitTrickView(Context context) {
        super(context);
    }

    public HomeRecruitTrickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static HomeRecruitTrickView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.mars__home_recuirt_trick);
    }

    public static HomeRecruitTrickView inflateFromContext(Context context) {
        return ViewUtils.inflateFromContext(context, R.layout.mars__home_recuirt_trick);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView runs only from here, so an instance made with a constructor alone returns null
        // from both getters.
        initView();
    }

    private void initView() {
        tvTrickWay = (TextView)findViewById(R.id.tv_trick_way);
        tvTrickAction = (TextView)findViewById(R.id.tv_trick_action);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Returns the view found under R.id.tv_trick_way.
     */
    public TextView getTvTrickWayInfo() {
        return tvTrickWay;
    }

    public TextView getTvTrickAction() {
        return tvTrickAction;
    }
}
