/*
 * Builds a top bar with a back icon on the left, wired to backClickListener, and a message icon on
 * the right, wired to actionClickListener. showRedDot and hideRedDot switch a dot view on and off
 * by looking it up in the activity, not through the adapter.
 */
package cn.callalin.android.mars.adapter.topbar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarCommonAdapter;

public class TopBarTrainLogAdapter extends TopBarCommonAdapter {

    @Override
    public View createLeftView(View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        ImageView ivBack;
        // Reuses a passed-in view, which must be an ImageView; id, image, listener and padding are
        // then set on every call.
        if (convertView == null) {
            ivBack = new ImageView(context);
        } else {
            ivBack = (ImageView) convertView;
        }

        ivBack.setId(R.id.mars__topbar_back_image_view);
        ivBack.setImageResource(R.drawable.core__title_bar_back_icon);
        ivBack.setOnClickListener(backClickListener);
        int padding = DimenUtils.dip2px(15);
        // 15dp on both sides widens the clickable view beyond the icon itself.
        ivBack.setPadding(padding, 0, padding, 0);
        return ivBack;
    }

    @Override
    public View createRightView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            // Inflating against parent with attachToRoot false lets the layout root's attributes
            // resolve without adding it to parent; the params are then replaced with the
            // RelativeLayout ones below.
            convertView = LayoutInflater.from(context).inflate(R.layout.mars__layout_train_log_top_bar_message_icon, parent, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, DimenUtils.dip2px(5), 0);
            convertView.setLayoutParams(layoutParams);
            // The listener is attached only when the view is first inflated; a reused view keeps
            // whatever listener it already had.
            convertView.setOnClickListener(actionClickListener);
        }

        return convertView;
    }

    /**
     * Searches the whole activity hierarchy, so a view with id v_red_dot must already be present,
     * or findViewById returns null.
     */
    public void showRedDot(Activity activity) {
        activity.findViewById(R.id.v_red_dot).setVisibility(View.VISIBLE);
    }

    /**
     * GONE also frees the dot's layout space, unlike INVISIBLE.
     */
    public void hideRedDot(Activity activity) {
        activity.findViewById(R.id.v_red_dot).setVisibility(View.GONE);
    }
}
