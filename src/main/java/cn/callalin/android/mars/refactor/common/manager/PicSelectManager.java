/*
 * Relays picked images from PicSelectActivity back to the requester. startPicSelect opens the
 * activity with a selectId, and onPicSelected broadcasts that selectId and the chosen File to
 * every live OnPicSelectListener, so the selectId tells listeners which request the file answers.
 * Listeners are held weakly and dropped once collected.
 */
package cn.callalin.android.mars.refactor.common.manager;

import android.content.Context;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.common.activity.PicSelectActivity;
import cn.callalin.android.mars.refactor.common.model.CropModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PicSelectManager {

    private static class InstanceHolder {
        private static final PicSelectManager instance = new PicSelectManager();
    }

    public static PicSelectManager getInstance() {
        return PicSelectManager.InstanceHolder.instance;
    }

    /**
     * WeakReference does not override equals, so the HashSet treats every add as a new entry.
     * Adding one listener twice makes it called twice, and call order is unspecified.
     */
    private final Set<WeakReference<OnPicSelectListener>> listeners = new HashSet<>();

    private PicSelectManager() {
    }

    public void addListener(OnPicSelectListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Matches by identity and removes all entries for the listener; null removes entries already
     * collected.
     */
    public void removeListener(OnPicSelectListener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<OnPicSelectListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().get() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    public void startPicSelect(Context context, String selectId, PicSelectActivity.ChooseType chooseType, CropModel cropModel) {
        PicSelectActivity.start(context, selectId, chooseType, cropModel);
    }

    public void onPicSelected(String selectId, File selectedFile) {
        notifyListeners(selectId, selectedFile);
    }

    /**
     * The lock is held for the whole walk, so on the main thread callbacks run inside it. From
     * other threads, each callback is posted through ToastUtils.post with the selectId and file
     * captured.
     */
    private void notifyListeners(final String selectId, final File selectedFile) {
        synchronized (listeners) {
            Iterator<WeakReference<OnPicSelectListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final OnPicSelectListener listener = iterator.next().get();
                if (listener != null) {
                    if (ToastUtils.isMainThread()) {
                        listener.onPicSelected(selectId, selectedFile);
                    } else {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onPicSelected(selectId, selectedFile);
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
        void onPicSelected(String selectId, File selectedFile);
    }
}
