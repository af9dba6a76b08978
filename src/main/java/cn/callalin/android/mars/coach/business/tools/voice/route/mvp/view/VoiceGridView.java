/*
 * A RecyclerView that also acts as a presenter view, inflated from one layout resource by either
 * factory. It adds no behavior, since initView after inflation is empty, so whoever uses it must
 * set the adapter and layout manager.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VoiceGridView extends RecyclerView implements PresenterView {

    public VoiceGridView(Context context) {
        super(context);
    }

    public VoiceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VoiceGridView newInstance(ViewGroup parent) {
        return (VoiceGridView) ViewInflater.inflate(parent, 2131559235);
    }

    public static VoiceGridView newInstance(Context context) {
        return (VoiceGridView) ViewInflater.inflateFromContext(context, 2131559235);
    }

    /**
     * Returns itself typed as RecyclerView, so a presenter can set an adapter without casting.
     */
    @Override
    public RecyclerView getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {

    }
}
