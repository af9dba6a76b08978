/*
 * A RelativeLayout whose only binding is the LinearLayout ll, found once onFinishInflate runs
 * initView, so code holding the view can populate ll through getLl. The view keeps no other state.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.mars.coach.R;

public class SchoolDetailLabelView extends RelativeLayout implements PresenterView {
    public LinearLayout ll;

    public SchoolDetailLabelView(Context context) {
        super(context);
    }

    public SchoolDetailLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * DetailFavourableView binds a LinearLayout with the same id, but this container is a
     * RelativeLayout and does not scroll, so content wider than it cannot be reached by scrolling.
     */
    private void initView() {
        this.ll = (LinearLayout) findViewById(R.id.ll);
    }

    public static SchoolDetailLabelView newInstance(Context context) {
        return (SchoolDetailLabelView) ViewInflater.inflateFromContext(context, 2131560214);
    }

    public static SchoolDetailLabelView newInstance(ViewGroup parent) {
        return (SchoolDetailLabelView) ViewInflater.inflate(parent, 2131560214);
    }

    @Override
    public View getView() {
        return this;
    }
    public LinearLayout getLl() { return ll; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
