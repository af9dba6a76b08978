package cn.callalin.android.saturn.manager;

import android.app.Application;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.manager.model.RedDotModel;
import cn.callalin.android.saturn.utils.v;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Static registry. Awares are polled, results are cached per RedDotType in redDotContainer, and
 * weakly held listeners receive clones.
 */
public class RedDotManager {
    /**
     * Blocks a full check from starting while one is running. It is cleared only after every aware
     * has been polled.
     */
    private static boolean checking = false;
    private static boolean hadInit = false;

    public interface RedDotListener {
        void onReceiveRedDot(RedDot redDot);
    }

    private static final List<WeakReference<RedDotListener>> redDotListenerList = new ArrayList<>();
    private static final List<RedDotAware> redDotAwareList = new ArrayList<>();

    private static final List<RedDot> redDotContainer = new ArrayList<>();

    /**
     * Returns clones, so callers cannot change the cached dots.
     */
    public synchronized static List<RedDot> getRedDots() {
        synchronized (redDotContainer) {
            List<RedDot> redDots = new ArrayList<>();
            for (RedDot redDot : redDotContainer) {
                redDots.add(redDot.clone());
            }
            return redDots;
        }
    }

    public static void addListener(RedDotListener redDotListener) {
        synchronized (redDotListenerList) {
            // Held through WeakReference, so a listener with no other strong reference stops
            // receiving dots once collected. Listeners are compared by identity, and a duplicate
            // is ignored.
            if (redDotListener != null && !contains(redDotListener)) {
                redDotListenerList.add(new WeakReference<RedDotListener>(redDotListener));
            }
        }
    }

    public static void removeListener(RedDotListener redDotListener) {
        synchronized (redDotListenerList) {
            if (redDotListener != null) {
                // Iterates a copy so removing from the original list cannot disturb the loop.
                for (WeakReference<RedDotListener> redDotListenerWeakReference : new ArrayList<>(redDotListenerList)) {
                    if (redDotListenerWeakReference.get() == redDotListener) {
                        redDotListenerList.remove(redDotListenerWeakReference);
                        break;
                    }
                }
            }
        }
    }

    public static void notifyRedDotReceived(
            final RedDotType redDotType,
            final RedDotModel redDotModel) {
        // A null type is dropped because obtainRedDot keys the cache by type.
        if (redDotType == null) {
            return;
        }

        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                RedDot redDot = obtainRedDot(redDotType, redDotModel);
                Logger.d("redDot", "notifyRedDotReceived:" + redDot);

                for (WeakReference<RedDotListener> redDotListenerWeakReference : redDotListenerList) {
                    RedDotListener redDotListener = redDotListenerWeakReference.get();
                    if (redDotListener != null) {
                        // Each listener gets its own clone. A change made by one listener reaches
                        // neither the others nor the cache.
                        redDotListener.onReceiveRedDot(redDot.clone());
                    }
                }
            }
        });
    }

    private static boolean contains(RedDotListener redDotListener) {
        synchronized (redDotListenerList) {
            for (WeakReference<RedDotListener> redDotListenerWeakReference : redDotListenerList) {
                if (redDotListenerWeakReference.get() == redDotListener) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Keeps at most one RedDot per type: an existing entry is updated in place, otherwise a new
     * one is appended. A null model resets count to 0 and avatar to null.
     */
    private synchronized static RedDot obtainRedDot(RedDotType redDotType, RedDotModel redDotModel) {
        synchronized (redDotContainer) {
            RedDot redDot = null;
            for (RedDot redDotItem : redDotContainer) {
                if (redDotItem.getType() == redDotType) {
                    redDot = redDotItem;
                    break;
                }
            }
            if (redDot == null) {
                redDot = new RedDot();

                redDotContainer.add(redDot);
            }
            redDot.setType(redDotType);

            if (redDotModel != null) {
                redDot.setCount(redDotModel.getCount());
                redDot.setAvatar(redDotModel.getRedDotJsonData().getAvatar());
            } else {
                redDot.setCount(0);
                redDot.setAvatar(null);
            }

            return redDot;
        }
    }

    public synchronized static void check() {
        check(true);
    }

    /**
     * Polls every aware in registration order. An aware that throws is logged and the rest still
     * run. A call made while a full check is running returns without queueing another.
     */
    public synchronized static void check(final boolean queryNew) {
        if (checking) {
            return;
        }
        checking = true;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (redDotAwareList) {
                    for (RedDotAware redDotAware : redDotAwareList) {
                        try {
                            RedDotModel redDotModel = redDotAware.check(queryNew);
                            notifyRedDotReceived(redDotAware.getType(), redDotModel);
                        } catch (Throwable e) {
                            v.e(e);
                        }
                    }

                    checking = false;
                }
            }
        });
    }

    public synchronized static void check(RedDotType type) {
        check(type, true);
    }

    /**
     * Not guarded by checking, unlike check(boolean). Does nothing if no aware reports this type.
     */
    public synchronized static void check(final RedDotType type, final boolean queryNew) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                RedDotAware redDotAware = getRedDotAware(type);
                if (redDotAware != null) {
                    try {
                        RedDotModel redDotModel = redDotAware.check(queryNew);
                        notifyRedDotReceived(redDotAware.getType(), redDotModel);
                    } catch (Throwable e) {
                        v.e(e);
                    }
                }
            }
        });
    }

    // 注册RedDotAware，无需考虑哪个模块注册的，因为全部会调用
    public static void registerRedDotAware(Class<? extends RedDotAware> redDotAwareClass) {
        // One instance per class. newInstance needs a reachable no-argument constructor; if it
        // fails, the error is logged and nothing is added.
        synchronized (redDotAwareList) {
            if (redDotAwareClass != null) {
                for (RedDotAware redDotAware : redDotAwareList) {
                    if (redDotAware.getClass() == redDotAwareClass) {
                        return;
                    }
                }

                try {
                    redDotAwareList.add(redDotAwareClass.newInstance());
                } catch (Exception e) {
                    v.e(e);
                }
            }
        }
    }

    /**
     * If two awares report the same type, the first registered wins.
     */
    private static RedDotAware getRedDotAware(RedDotType type) {
        synchronized (redDotAwareList) {
            for (RedDotAware aware : redDotAwareList) {
                if (aware.getType() == type) {
                    return aware;
                }
            }
            return null;
        }
    }

    public static void clearRedDot(final RedDotType redDotType) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                RedDotAware redDotAware = getRedDotAware(redDotType);
                if (redDotAware != null) {
                    try {
                        // Resets the stored count, then broadcasts a null model so listeners see
                        // count 0.
                        redDotAware.setCount(0);
                        notifyRedDotReceived(redDotAware.getType(), null);
                    } catch (Throwable e) {
                        v.e(e);
                    }
                }
            }
        });
    }

    public static void clearRedDots() {
        synchronized (redDotAwareList) {
            for (RedDotAware aware : redDotAwareList) {
                clearRedDot(aware.getType());
            }
        }
    }

    /**
     * Only sets hadInit; application is not read.
     */
    public static void init(Application application) {
        if (hadInit) {
            return;
        }
        hadInit = true;
    }
}
