/*
 * Relays picture-selection results to listeners through a process-wide singleton. startPicSelect
 * opens PicSelectActivity with a tag, a choose type and crop settings. The chosen File is later
 * passed to publishPicSelected with a tag, and that method fans it out to every live registered
 * listener. Listeners are held weakly in a set that is locked on itself, and a collected listener
 * is pruned on the next notification. Callbacks run on the main thread, either directly or posted
 * through ToastUtils.
 */
package cn.callalin.android.mars.coach.common.manager;

import cn.callalin.android.core.utils.ToastUtils;

import android.content.Context;

import cn.callalin.android.mars.coach.common.activity.PicSelectActivity;
import cn.callalin.android.mars.coach.common.model.CropModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PicSelectManager {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final PicSelectManager instance = new PicSelectManager();
    }

    /**
     * WeakReference compares by identity, so adding the same listener twice stores two entries and
     * that listener is notified twice.
     */
    public final Set<WeakReference<OnPicSelectListener>> listeners;

    private PicSelectManager() {

        listeners = new HashSet<>();
    }

    public static PicSelectManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(OnPicSelectListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Removes every entry whose referent is this listener, duplicates included; passing null
     * instead removes the entries whose listener has already been collected.
     */
    public void removeListener(OnPicSelectListener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<OnPicSelectListener>> it = listeners.iterator();
            while (it.hasNext()) {
                if (it.next().get() == listener) {
                    it.remove();
                }
            }
        }
    }

    public void startPicSelect(final Context context, final String tag, final PicSelectActivity.ChooseType chooseType, final CropModel cropModel) {
        PicSelectActivity.start(context, tag, chooseType, cropModel);
    }

    /**
     * The tag is passed through unchanged. Every listener receives every result, so each one must
     * compare tags to pick out its own.
     */
    public void publishPicSelected(final String tag, final File file) {
        notifyListeners(tag, file);
    }

    private void notifyListeners(final String tag, final File file) {
        synchronized (listeners) {
            Iterator<WeakReference<OnPicSelectListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // get() returns null once the listener has been garbage collected, and such
                // entries are removed through the iterator while iterating.
                final OnPicSelectListener listener = iterator.next().get();
                if (listener != null) {
                    // Off the main thread the call is posted, so it runs later, after the lock is
                    // released, and the Runnable keeps the listener strongly reachable until then.
                    if (ToastUtils.isMainThread()) {
                        listener.onPicSelected(tag, file);
                    } else {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onPicSelected(tag, file);
                            }
                        });
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    public interface OnPicSelectListener {
        void onPicSelected(String tag, File file);
    }

}
