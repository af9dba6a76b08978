/*
 * Drives the bottom reply bar: bind sets the input hint, wires the click and scroll listeners and
 * shows or hides the red envelope animation. It also tracks in mode whether the bar's parent is
 * shown or hidden, so the show and hide animations only run on a real change. The three animations
 * are loaded once in the constructor from the application context.
 */
package topic.detail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailReplyBaseModel;

import app.presenter.BasePresenter2;
import cn.callalin.android.core.utils.StringUtils;
import reply.ReplyView;

/**
 * 底部回复条功能类
 * <p>
 * 点击'我来回复'显示回复框
 * 显示红包雨动画
 */
public class ReplyBarPresenter<V extends ReplyView, M extends TopicDetailReplyBaseModel> extends BasePresenter2<V, M> {


    /**
     * Values for mode; the bar starts as shown.
     */
    public static final int MODE_SHOWN = 0;
    public static final int MODE_HIDDEN = 1;

    public final Animation showAnimation;
    public final Animation hideAnimation;
    public final Animation redEnvelopeAnimation;
    public final View parent;

    public int mode = MODE_SHOWN;

    public ReplyBarPresenter(V view, View parent) {
        super(view);
        this.parent = parent;
        this.showAnimation = AnimationUtils.loadAnimation(CallalinConfig.getContext(), R.anim.saturn__anim_topic_detail_show_reply);
        this.hideAnimation = AnimationUtils.loadAnimation(CallalinConfig.getContext(), R.anim.saturn__anim_topic_detail_hide_reply);
        this.redEnvelopeAnimation = AnimationUtils.loadAnimation(CallalinConfig.getContext(), R.anim.saturn__anim_red_envelope);
    }


    private void hideReply() {
        // Checking mode first keeps repeated hide calls from restarting the animation each time.
        if (mode != MODE_HIDDEN) {
            parent.startAnimation(hideAnimation);
            mode = MODE_HIDDEN;
        }
    }

    private void showReply() {
        if (mode != MODE_SHOWN) {
            parent.startAnimation(showAnimation);
            mode = MODE_SHOWN;
        }
    }

    public void bindRedEnvelope(M model) {
        if (model.showRedEnvelope()) {
            view.getRedEnvelope().setVisibility(View.VISIBLE);
            view.getRedEnvelope().startAnimation(redEnvelopeAnimation);
        } else {
            // INVISIBLE rather than GONE keeps the envelope's space in the layout.
            view.getRedEnvelope().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bind(M model) {
        String hint = model.getHint();
        // An empty or null hint leaves whatever hint the view already has.
        if (StringUtils.isNotEmpty(hint)) {
            view.getInput().setHint(hint);
        }
        view.getInput().setOnClickListener(new ReplyBaseClickListener(this, model));
        model.setOnScrollListener(new ReplyScrollListener(this));
        bindRedEnvelope(model);
    }
}
