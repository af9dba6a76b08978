/*
 * Dialog click listener that records an analytics event through MarsUtils.onEvent; the event name
 * comes from the constructor or setEvent.
 */
package cn.callalin.android.mars.common.dialog;

import cn.callalin.android.core.utils.StringUtils;

import android.content.DialogInterface;
import android.support.annotation.CallSuper;

import cn.callalin.android.mars.common.util.MarsUtils;

/**
 * Des:带统计点击事件的
 */
public class EventDialogOnClickListener implements DialogInterface.OnClickListener {
    public String event;

    public EventDialogOnClickListener() {
    }

    public EventDialogOnClickListener(String event) {
        this.event = event;
    }

    @Override
    @CallSuper
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty event records nothing; subclasses must call super to keep the recording.
        if (StringUtils.isNotEmpty(event)) {
            MarsUtils.onEvent(event);
        }
    }

    public void setEvent(String event) {
        this.event = event;
    }

}
