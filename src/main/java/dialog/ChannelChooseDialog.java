package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

/**
 * Lets the user choose one of the app's channels (SaturnConfig's subscribe models) and opens it;
 * the channel of the given tag id is checked.
 */
public class ChannelChooseDialog {
    public final Activity activity;
    public final long tagId;
    public final String appChannel;
    public final String from;
    public final DialogInterface.OnDismissListener dismissListener;

    public ChannelChooseDialog(Activity activity, long tagId, String appChannel, String from, DialogInterface.OnDismissListener dismissListener) {
        this.activity = activity;
        this.tagId = tagId;
        this.appChannel = appChannel;
        this.from = from;
        this.dismissListener = dismissListener;
    }

    public void show() {
        final List<SubscribeModel> models = SaturnFacade.getInstance().getConfig().subscribeModels;
        String[] names = new String[models.size()];
        int checked = -1;
        for (int i = 0; i < models.size(); i++) {
            names[i] = models.get(i).name;
            if (models.get(i).id == tagId) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择频道")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SaturnFacade.getInstance().openTagDetail(activity, models.get(which).id, false);
                    }
                })
                .setOnDismissListener(dismissListener)
                .show();
    }
}
