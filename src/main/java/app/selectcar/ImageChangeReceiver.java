package app.selectcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.saturn.owners.reply.answer.ImageAttachmentView2;

/** Shows the number of attached images on the image switch's badge. */
public class ImageChangeReceiver extends BroadcastReceiver {
    public final SelectCarReplyFragment fragment;

    public ImageChangeReceiver(SelectCarReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.setImageSwitchBadge(intent.getIntExtra(ImageAttachmentView2.EXTRA_IMAGE_COUNT, 0));
    }
}
