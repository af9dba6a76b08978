package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;

/**
 * Plays the raw loading animation from its constructor and always measures to a fixed 250 by 107
 * dp, converted to pixels when the fields are initialised.
 */
public class FloatLoadingView extends CallalinImageView {


    private int width = DimensionUtils.dip2px(250.0F);
    private int height = DimensionUtils.dip2px(107.0F);


    public FloatLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayRaw(R.raw.jiakao_loading, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming measure specs are ignored, so parent constraints never change this size.
        setMeasuredDimension(width, height);
    }
}
