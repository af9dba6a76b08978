package cn.callalin.android.shrinkflowLayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Holds one tag's view in a TagFlowLayout and keeps whether the tag is chosen; the tag's view
 * shows that through its checked state.
 */
public class TagView extends FrameLayout implements Checkable {
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        if (getChildCount() > 0) {
            getChildAt(0).setSelected(checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
