package cn.callalin.android.saturn.owners.home.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.presenter.PresenterView;

import cn.callalin.android.saturn.R;

/**
 * The frame of the featured items: a vertical column inset by the frame paddings, which the
 * picture items subtract when they size their images. init runs from the constructor.
 */
public class JXItemCommonView extends LinearLayout implements PresenterView {

    public JXItemCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        setOrientation(VERTICAL);
        setPadding(getResources().getDimensionPixelSize(R.dimen.saturn__jx_view_frame_padding_left), getPaddingTop(),
                getResources().getDimensionPixelSize(R.dimen.saturn__jx_view_frame_padding_right), getPaddingBottom());
    }

    @Override
    public View getView() {
        return this;
    }
}
