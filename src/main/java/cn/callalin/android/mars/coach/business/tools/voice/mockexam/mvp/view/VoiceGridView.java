/*
 * A RecyclerView that serves as its own BaseView, so getView() returns the view itself. Instances
 * are made by inflating the mars__voice_grid layout, either into a parent or from a context.
 * onFinishInflate then runs initView once the children are attached.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class VoiceGridView extends RecyclerView implements BaseView {

    public VoiceGridView(Context context) {
        super(context);
    }

    public VoiceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VoiceGridView createView(ViewGroup view) {
        // The cast only works if the root of mars__voice_grid is this class; any other root throws
        // ClassCastException here.
        return (VoiceGridView) ViewUtils.inflate(view, R.layout.mars__voice_grid);
    }

    public static VoiceGridView createViewFromContext(Context context) {
        return (VoiceGridView) ViewUtils.inflateView(context, R.layout.mars__voice_grid);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

    }

    @Override
    public RecyclerView getView() {
        return this;
    }
}
