/*
 * A presenter view made only by inflating the ask-entrance layout, exposing its image for a
 * presenter to set.
 */
package cn.callalin.android.saturn.owners.tagdetail.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;

/**
 * @描述 车主问答的提问入口
 */
public class OwnerAnswerEnterView extends LinearLayout implements PresenterView {

    public ImageView imageView;

    /**
     * Only the XML constructor exists, so the view can only be created by inflation, as
     * newInstance does.
     */
    public OwnerAnswerEnterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static final OwnerAnswerEnterView newInstance(ViewGroup parent) {
        // The cast holds only if the layout's root is this class.
        return (OwnerAnswerEnterView) ViewInflater.inflate(parent, R.layout.saturn__owner_tag_detai_ask_enterance);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // imageView is bound here, once children are inflated; until then it is null.
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    public View getView() {
        return this;
    }
}
