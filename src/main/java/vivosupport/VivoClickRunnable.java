package vivosupport;

import android.content.Context;

import cn.callalin.android.push.data.PushData;

import mipushclick.MiPushClickRunnable;

/**
 * A clicked vivo push, opened as a MiPush one is.
 */
public class VivoClickRunnable extends MiPushClickRunnable {

    public VivoClickRunnable(Object receiver, Context context, PushData pushData) {
        super(receiver, context, pushData);
    }
}
