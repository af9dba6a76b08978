/*
 * Horizontally scrolling view whose content is a LinearLayout found by id ll after inflation and
 * exposed through getLl.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * A HorizontalScrollView accepts a single direct child, so further views belong inside llContent
 * rather than in this view.
 */
public class DetailFavourableView extends HorizontalScrollView implements MvpView {
    private LinearLayout llContent;

    public DetailFavourableView(Context context) {
        super(context);
    }

    public DetailFavourableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DetailFavourableView inflateInGroup(ViewGroup parent) {
        return (DetailFavourableView) InflateUtils.inflate(parent, R.layout.detail_favourable);
    }

    public static DetailFavourableView inflateFromContext(Context context) {
        return (DetailFavourableView) InflateUtils.inflate(context, R.layout.detail_favourable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Called from onFinishInflate; before then getLl returns null, and it also returns null if the
     * layout lacks id ll.
     */
    private void initView() {
        llContent = (LinearLayout) findViewById(R.id.ll);
    }

    public LinearLayout getLl() {
        return llContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
