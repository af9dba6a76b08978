/*
 * Base top-bar adapter that holds the state its subclasses read when they build views: the title
 * string, the title colour resource and the back and action click listeners. The centre view is a
 * TextView from createTitleView, and left and right are null here until subclasses override them.
 * Setters only store values; the caller must call notifyDataSetChanged to rebuild, as
 * MarsBaseTopBarActivity.setTopBarTitle does. The alias setters forward to setTitle,
 * setTitleColor, setBackClickListener and setActionClickListener.
 */
package cn.callalin.android.mars.uicore.adapter.topbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.uicore.view.topbarview.TopBarBasicAdapter;

public class TopBarCommonAdapter extends TopBarBasicAdapter {
    /**
     * Empty by default; MarsBaseTopBarActivity fills it from the activity title.
     */
    public String title = "";
    public android.view.View.OnClickListener backClickListener = null;
    public android.view.View.OnClickListener actionClickListener = null;
    /**
     * A colour resource id, resolved through the parent's resources on each build, not a colour
     * value.
     */
    public int titleColor = 2131099814;

    public TopBarCommonAdapter setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;

    }

    @Override
    public View createCenterView(View contentView, ViewGroup parent) {
        // Subclasses change the centre view by overriding createTitleView.
        return createTitleView(contentView, parent);
    }

    // the first version's name for the centre view, which its screens replace
    public View createTitleView(View contentView, ViewGroup parent) {
        Context context = parent.getContext();
        TextView titleView;
        if (contentView == null) {
            titleView = new TextView(context);
            contentView = titleView;
        } else {
            titleView = (TextView) contentView;
        }

        titleView.setText(title);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // again.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131165335));
        titleView.setTextColor(context.getResources().getColor(titleColor));
        return contentView;
    }

    @Override
    public View createLeftView(View contentView, ViewGroup parent) {
        return null;
    }

    @Override
    public View createRightView(View contentView, ViewGroup parent) {
        return null;
    }

    // the names other screens use for the setters here
    public void setTitleText(String title) {
        setTitle(title);
    }

    public TopBarCommonAdapter setTitleTextColorResId(int titleColor) {
        return setTitleColor(titleColor);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        setActionClickListener(listener);
    }

    /**
     * 设置返回按键的action
     */
    public void setBackClickListener(android.view.View.OnClickListener backClickListener) {
        // The create methods read this field when they build views, so a new listener reaches the
        // back view only on the next rebuild.
        this.backClickListener = backClickListener;
    }

    public void setActionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }


    // the first version's screens' names for the two listeners
    public void setBackListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setActionListener(View.OnClickListener listener) {
        setActionClickListener(listener);
    }
}
