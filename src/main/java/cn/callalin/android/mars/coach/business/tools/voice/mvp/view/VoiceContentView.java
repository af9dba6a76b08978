/*
 * A LinearLayout inflated from a layout resource that exposes its child widgets to a presenter.
 * When inflation finishes, onFinishInflate looks up each child by id and stores it in a public
 * field, which the getters also return. getView returns the layout itself, so the presenter
 * framework works with this root. A view built directly with either constructor gets no
 * onFinishInflate call, so its fields stay null. Use the newInstance factories to get a populated
 * view.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.common.view.BogusCheckBox;
import cn.callalin.android.mars.R;

public class VoiceContentView extends LinearLayout implements PresenterView {

    public TextView insertDeadlock1s;
    public TextView insertDeadlock30s;
    public EditText content;
    public LinearLayout playLayout;
    public ImageView actionIcon;
    public TextView actionText;
    public BogusCheckBox hideOrder;
    public View hideOrderLayout;

    public VoiceContentView(Context context) {
        super(context);
    }

    public VoiceContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VoiceContentView newInstance(ViewGroup parent) {
        // The root of this layout must be a VoiceContentView, or the cast throws
        // ClassCastException; the Context variant below has the same requirement.
        return (VoiceContentView) ViewInflater.inflateFromParent(parent, R.layout.mars_student__line_editer_voice_text);
    }

    public static VoiceContentView newInstance(Context context) {
        return (VoiceContentView) ViewInflater.inflateFromContext(context, R.layout.mars_student__line_editer_voice_text);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super, once the inflater has added the children, so every findViewById here
        // can resolve against them.
        initView();
    }

    private void initView() {
        insertDeadlock1s = (TextView) findViewById(R.id.insert_deadlock_1s);
        insertDeadlock30s = (TextView) findViewById(R.id.insert_deadlock_30s);
        content = (EditText) findViewById(R.id.content);
        playLayout = (LinearLayout) findViewById(R.id.play_layout);
        actionIcon = (ImageView) findViewById(R.id.action_icon);
        actionText = (TextView) findViewById(R.id.action_text);
        // The view with this id must be a BogusCheckBox in the layout, or the cast fails during
        // inflation.
        hideOrder = (BogusCheckBox) findViewById(R.id.hide_order);
        // Kept as a plain View without a cast, so the layout may use any view type for this id.
        hideOrderLayout = findViewById(R.id.ll_hide_order);
    }

    public ImageView getActionIcon() {
        return actionIcon;
    }

    public TextView getActionText() {
        return actionText;
    }

    public EditText getContent() {
        return content;
    }

    public BogusCheckBox getHideOrder() {
        return hideOrder;
    }

    public View getHideOrderLayout() {
        return hideOrderLayout;
    }

    public TextView getInsertDeadlock1s() {
        return insertDeadlock1s;
    }

    public TextView getInsertDeadlock30s() {
        return insertDeadlock30s;
    }

    public LinearLayout getPlayLayout() {
        return playLayout;
    }
}
