/*
 * Links the positive button of a confirmation dialog to the request held by a
 * ManageItemClickListener, so that request runs only after the user confirms.
 */
package moderation;

import android.content.DialogInterface;

/**
 * 确认对话框的点击回调
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final ManageItemClickListener itemListener;

    public ConfirmClickListener(ManageItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ManageItemClickListener.runRequest(itemListener);
    }
}
