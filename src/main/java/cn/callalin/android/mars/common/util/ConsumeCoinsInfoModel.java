/*
 * Holds the title, body text and click listener for one info dialog, set once in the constructor
 * and read by showInfoDialog. Any of the three may be null; values are stored as given.
 */
package cn.callalin.android.mars.common.util;

import cn.callalin.android.mars.common.dialog.EventDialogOnClickListener;

public class ConsumeCoinsInfoModel {
    private String title;
    private String content;
    private EventDialogOnClickListener listener;
    private int remindType;

    public ConsumeCoinsInfoModel(String title, String content, EventDialogOnClickListener listener) {
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public EventDialogOnClickListener getListener() {
        return listener;
    }
}
