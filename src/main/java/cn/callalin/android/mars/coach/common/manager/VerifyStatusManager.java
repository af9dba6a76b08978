/*
 * Holds the logged-in user's verification status in a process-wide singleton and tells listeners
 * when it is set. For the coach role, refreshStatus gets a CoachVerifyStatusModel from
 * VerifyHttpHelper on the calling thread, maps its certification code to a VerifyStatus and caches
 * both the model and the status. requestStatus runs that refresh on CallalinConfig's executor.
 * markVerifying sets the in-review state locally without a fetch. Listeners are held weakly, and
 * each refresh or mark notifies every live listener on the main thread, posting when it is called
 * from another thread.
 */
package cn.callalin.android.mars.coach.common.manager;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.my.verify.http.VerifyHttpHelper;
import cn.callalin.android.mars.coach.business.my.verify.model.CoachVerifyStatusModel;
import cn.callalin.android.mars.common.manager.MarsManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class VerifyStatusManager {

    /**
     * Held weakly, so a listener that is collected drops out on the next notification.
     */
    public final Set<WeakReference<VerifyStatusChangeListener>> listeners;
    /**
     * Last model fetched for a coach. It stays null until a coach refresh succeeds and is kept
     * when a later fetch fails.
     */
    @Nullable
    public CoachVerifyStatusModel coachModel;
    /**
     * Null until the first refresh or markVerifying; for roles other than coach, refreshStatus
     * never assigns it.
     */
    public VerifyStatus status;

    private VerifyStatusManager() {
        listeners = new HashSet<>();
    }

    private static class InstanceHolder {
        public static final VerifyStatusManager instance = new VerifyStatusManager();
    }

    /**
     * Maps the certification code to a constant by ordinal: 0 gives NO_VERIFY, 1 VERIFY_PROCESS, 2
     * VERIFY_SUCCESS, 3 VERIFY_FAILED, and any value above 3 gives NO_VERIFY. VERIFY_NEED_COMPLETE
     * (ordinal 4) is therefore never reached by index.
     */
    private void updateFromModel(CoachVerifyStatusModel verifyStatusModel) {
        coachModel = verifyStatusModel;
        if (verifyStatusModel.getCertificationStatus() > 3) {
            status = VerifyStatus.NO_VERIFY;
        } else {
            status = VerifyStatus.values()[verifyStatusModel.getCertificationStatus()];
            // For example, code 2 with one entry in getNoPassList yields VERIFY_NEED_COMPLETE
            // instead of VERIFY_SUCCESS.
            if (status == VerifyStatus.VERIFY_SUCCESS && CollectionUtils.isNotEmpty(verifyStatusModel.getNoPassList())) {
                status = VerifyStatus.VERIFY_NEED_COMPLETE;
            }
        }
    }

    public static VerifyStatusManager getInstance() {
        return InstanceHolder.instance;
    }

    @Nullable
    public CoachVerifyStatusModel getCoachModel() {
        return coachModel;
    }

    /**
     * Runs refreshStatus on CallalinConfig's executor, then hands the result to ToastUtils.post. The
     * result is null when the coach fetch fails. A null callback only skips delivery.
     */
    public void requestStatus(final VerifyStatusCallback verifyStatusCallback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // By this point refreshStatus has already notified the listeners, so the callback
                // is issued after those notifications.
                final VerifyStatus status = refreshStatus();

                if (verifyStatusCallback != null) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            verifyStatusCallback.onResult(status);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the calling thread; requestStatus is the wrapper that moves it onto an executor. For
     * a coach, a null fetch returns null without changing the cache or notifying anyone. For any
     * other role nothing is fetched, and the cached status, which may be null, is announced again
     * and returned.
     */
    public VerifyStatus refreshStatus() {
        switch (MarsManager.getInstance().getUserRole()) {
            case COACH:
                CoachVerifyStatusModel verifyStatusModel = VerifyHttpHelper.fetchCoachVerifyStatus();
                if (verifyStatusModel == null) {
                    return null;
                }
                updateFromModel(verifyStatusModel);
                break;
            default:
                break;
        }
        // Listeners are notified even when the status is unchanged.
        notifyStatusChanged(status);

        return status;
    }

    /**
     * Sets the status locally without a fetch. For coaches it also rewrites the cached model so
     * coachModel agrees. If no refresh has loaded coachModel yet, only the status is set.
     */
    public void markVerifying() {
        status = VerifyStatus.VERIFY_PROCESS;
        // Read into a local so that the null check and the write use the same object.
        CoachVerifyStatusModel model = coachModel;
        if (MarsManager.getInstance().getUserRole() == UserRole.COACH && model != null) {
            // Writes ordinal 1, which is the code that updateFromModel maps back to
            // VERIFY_PROCESS.
            model.setCertificationStatus(VerifyStatus.VERIFY_PROCESS.ordinal());
        }
        notifyStatusChanged(status);
    }

    /**
     * Null is ignored. The listener is held only weakly, so the caller must keep its own reference
     * for callbacks to keep arriving.
     */
    public void addStatusListener(VerifyStatusChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Delivers the status to every live listener on the main thread: directly when already there,
     * otherwise posted through ToastUtils. Entries whose listener was collected are removed in the
     * same pass.
     */
    private void notifyStatusChanged(final VerifyStatus verifyStatus) {
        synchronized (listeners) {
            Iterator<WeakReference<VerifyStatusChangeListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final VerifyStatusChangeListener listener = iterator.next().get();
                if (listener != null) {
                    if (ToastUtils.isMainThread()) {
                        listener.onStatusChanged(verifyStatus);
                    } else {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStatusChanged(verifyStatus);
                            }
                        });
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns the cached value without fetching; it is null before any refresh or markVerifying.
     */
    public VerifyStatus getCurrentStatus() {
        return status;
    }

    /**
     * Declaration order matters: updateFromModel indexes values() by the fetched certification
     * code, so reordering the first four constants changes how codes are read.
     */
    public enum VerifyStatus {
        NO_VERIFY("认证成功招生量翻倍"),
        VERIFY_PROCESS("资料审核中请等待结果"),
        VERIFY_SUCCESS("已认证"),
        VERIFY_FAILED("未通过，请重新认证"),
        VERIFY_NEED_COMPLETE("补全认证信息");

        public String verifyDesc;

        VerifyStatus(String verifyDesc) {
            this.verifyDesc = verifyDesc;
        }

        public String getVerifyDesc() {
            return verifyDesc;
        }
    }

    public interface VerifyStatusChangeListener {
        void onStatusChanged(VerifyStatus verifyStatus);
    }

    /**
     * Called once per requestStatus call. Unlike VerifyStatusChangeListener, it is held strongly
     * by the posted task.
     */
    public interface VerifyStatusCallback {
        void onResult(VerifyStatus verifyStatus);
    }

}
