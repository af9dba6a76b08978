/*
 * Supplies two custom views for a top bar: a left-hand text action and a message icon pinned to
 * the right edge of a RelativeLayout. The setters only store the text, enabled flag and visibility
 * in fields. createLeftView copies those fields onto the view each time it runs, so a change shows
 * only after the next createLeftView call.
 */
package cn.callalin.android.mars.adapter.topbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarCommonAdapter;
import cn.callalin.android.message.activity.MessageListener;

public class TopBarMainAdapter extends TopBarCommonAdapter {

    private String text;
    private boolean enabled = true;
    /**
     * Defaults to 0, which is View.VISIBLE, so the text action shows until setVisibility passes
     * GONE or INVISIBLE.
     */
    private int visibility;

    private MessageListener messageListener;
    private static final String messageIconKey = "message_icon";

    @Override
    public View createLeftView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        TextView tvConfirm;
        // A view is built only when none is passed in. A passed-in view must be a TextView, or the
        // cast below fails.
        if (convertView == null) {
            tvConfirm = new TextView(context);
            // Full parent height with centered gravity keeps the text vertically centered in the
            // bar.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            tvConfirm.setLayoutParams(layoutParams);
            tvConfirm.setGravity(Gravity.CENTER);
            convertView = tvConfirm;
        } else {
            tvConfirm = (TextView) convertView;
        }

        // Every attribute is set again on each call, so a reused view shows the current field
        // values, not those from when it was built.
        tvConfirm.setText(text);
        tvConfirm.setId(R.id.mars__topbar_action_text_view);
        // dip2px already yields pixels, so the size is given in raw pixel units here.
        tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dip2px(15));
        tvConfirm.setTextColor(context.getResources().getColorStateList(R.color.mars__btn_normal_text_color));
        tvConfirm.setVisibility(visibility);
        if (enabled) {
            tvConfirm.setEnabled(true);
        } else {
            tvConfirm.setEnabled(false);
        }
        tvConfirm.setPadding(DimenUtils.dip2px(15), 0, 0, 0);
        tvConfirm.setOnClickListener(leftViewClickListener);

        return convertView;
    }

    @Override
    public View createMessageIconView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Layout rules and the right margin are set only on a newly inflated view; a reused one
        // keeps its own params, and no click listener is attached here.
        if (convertView == null) {
            convertView = ViewUtils.inflate(context, R.layout.mars__layout_main_top_bar_message_icon);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, DimenUtils.dip2px(5), 0);
            convertView.setLayoutParams(layoutParams);
        }

        return convertView;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
