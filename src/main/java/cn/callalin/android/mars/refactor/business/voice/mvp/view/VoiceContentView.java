/*
 * A LinearLayout inflated from the voice-content layout. It looks up its child widgets once
 * inflation finishes and exposes them to the presenter through getters. Use createFromGroup or
 * createFromContext to build it. The getters return null until onFinishInflate has run, and that
 * only happens when the view is inflated from XML.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class VoiceContentView extends LinearLayout implements MvpView {

    private TextView insertHold;
    private EditText content;
    private LinearLayout playLayout;
    private ImageView actionIcon;
    private TextView actionText;

    public VoiceContentView(Context context) {
        super(context);
    }

    public VoiceContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast relies on the layout's root element being this class; any other root fails with a
     * ClassCastException.
     */
    public static VoiceContentView createFromGroup(ViewGroup parent) {
        return (VoiceContentView) ViewUtils.inflateWithParent(parent, R.layout.mars__view_voice_content);
    }

    public static VoiceContentView createFromContext(Context context) {
        return (VoiceContentView) ViewUtils.inflateWithContext(context, R.layout.mars__view_voice_content);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The IDs must exist in the inflated layout, and each cast must match the widget type declared
     * there.
     */
    private void initView() {
        insertHold = (TextView) findViewById(R.id.insert_hold);
        content = (EditText) findViewById(R.id.content);
        playLayout = (LinearLayout) findViewById(R.id.play_layout);
        actionIcon = (ImageView) findViewById(R.id.action_icon);
        actionText = (TextView) findViewById(R.id.action_text);
    }

    public TextView getInsertHold() {
        return insertHold;
    }

    public EditText getContent() {
        return content;
    }

    public LinearLayout getPlayLayout() {
        return playLayout;
    }

    public ImageView getActionIcon() {
        return actionIcon;
    }

    public TextView getActionText() {
        return actionText;
    }

    @Override
    public View getView() {
        return this;
    }
}
