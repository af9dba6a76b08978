/*
 * RecyclerView subclass that serves as its own MvpView and is created by inflating the
 * mars__voice_grid layout through ViewUtils.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class VoiceGridView extends RecyclerView implements MvpView {

    public VoiceGridView(Context context) {
        super(context);
    }

    public VoiceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the root of mars__voice_grid is a VoiceGridView; any other root makes this
     * throw ClassCastException.
     */
    public static VoiceGridView inflateFromParent(ViewGroup parent) {
        return (VoiceGridView) ViewUtils.inflateFromParent(parent, R.layout.mars__voice_grid);
    }

    public static VoiceGridView inflateFromContext(Context context) {
        return (VoiceGridView) ViewUtils.inflateFromContext(context, R.layout.mars__voice_grid);
    }

    /**
     * Runs when inflation from XML completes and then calls initView; views built with the
     * constructors in code do not go through this path.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
    }

    /**
     * Returns this, since the view is itself the RecyclerView.
     */
    @Override
    public RecyclerView getView() {
        return this;
    }
}
