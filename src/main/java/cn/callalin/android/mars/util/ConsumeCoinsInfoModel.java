/*
 * Holds the title, body text and button listener for one coin reminder dialog;
 * ConsumeCoinsCustomUtils fills it and ConsumeCoinsHelper reads it.
 */
package cn.callalin.android.mars.util;

import android.content.DialogInterface;

public class ConsumeCoinsInfoModel {

    private String title;
    private String message;
    private DialogInterface.OnClickListener listener;

    /**
     * There are no setters, so the values are fixed at construction.
     */
    public ConsumeCoinsInfoModel(String title, String message, DialogInterface.OnClickListener listener) {
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public DialogInterface.OnClickListener getListener() {
        return listener;
    }
}
