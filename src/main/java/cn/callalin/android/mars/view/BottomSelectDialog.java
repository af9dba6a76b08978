/*
 * A Dialog type that only declares its selection modes: single, multiple or confirm.
 */
package cn.callalin.android.mars.view;

import android.app.Dialog;

public class BottomSelectDialog extends Dialog {

    protected BottomSelectDialog() {
        super(null);
    }

    public enum SelectType {
        SINGLE, MULTIPLE, CONFIRM
    }
}
