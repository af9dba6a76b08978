/*
 * Scrolls its content sideways and, after inflation, binds one LinearLayout, ll, that code holding
 * the view can fill through getLl. HorizontalScrollView accepts only one direct child, so anything
 * meant to scroll belongs inside ll rather than being added to this view.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.callalin.android.mars.coach.R;

public class DetailFavourableView extends HorizontalScrollView implements PresenterView {
    public LinearLayout ll;

    public DetailFavourableView(Context context) {
        super(context);
    }

    public DetailFavourableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from onFinishInflate. If the layout has no view with id ll, the field stays null and
     * getLl returns null.
     */
    private void initView() {
        this.ll = (LinearLayout) findViewById(R.id.ll);
    }

    public static DetailFavourableView newInstance(Context context) {
        return (DetailFavourableView) ViewInflater.inflateFromContext(context, 2131558657);
    }

    public static DetailFavourableView newInstance(ViewGroup parent) {
        return (DetailFavourableView) ViewInflater.inflate(parent, 2131558657);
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
