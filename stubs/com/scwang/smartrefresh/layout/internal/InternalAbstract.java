// Replacement for SmartRefreshLayout's InternalAbstract (com.scwang.smartrefresh, not served): the view
// base of a footer whose result stays shown for a moment when loading ends.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class InternalAbstract extends RelativeLayout {
    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 300;
    }
}
