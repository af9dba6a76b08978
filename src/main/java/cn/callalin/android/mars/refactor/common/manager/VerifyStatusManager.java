/*
 * Tracks the account's verification state as a VerifyStatus, fetched from the server only for
 * coaches. getVerifyStatus is called by MarsUserManager after each user refresh or through
 * getVerifyStatusAsync. It reads the role from MarsManager, fetches and maps a
 * CoachVerifyStatusModel for a coach, then notifies weakly held listeners with the cached status.
 * setVerifyProcess and setVerifySuccess change the status locally and mirror it into the cached
 * coach model.
 */
package cn.callalin.android.mars.refactor.common.manager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.manager.MarsManager;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.verify.http.VerifyHttpHelper;
import cn.callalin.android.mars.refactor.business.verify.model.CoachVerifyStatusModel;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class VerifyStatusManager {

    /**
     * Kept in a HashSet by reference identity. An entry disappears only after its listener is
     * collected and the next notification prunes it.
     */
    private final Set<WeakReference<VerifyStatusChangeListener>> listeners = new HashSet<>();

    /**
     * Stays null until a coach fetch succeeds; updateVerifyStatus sets it together with
     * verifyStatus.
     */
    private CoachVerifyStatusModel coachVerifyStatusModel;
    private VerifyStatus verifyStatus;


    private static class InstanceHolder {
        private static final VerifyStatusManager instance = new VerifyStatusManager();
    }

    public enum VerifyStatus {
        NO_VERIFY,
        VERIFY_PROCESS,
        VERIFY_SUCCESS,
        VERIFY_FAILED,
        VERIFY_NEED_COMPLETE
    }

    public static VerifyStatusManager getInstance() {
        return InstanceHolder.instance;
    }

    private VerifyStatusManager() {
    }

    public void addListener(VerifyStatusChangeListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    public void getVerifyStatusAsync(final VerifyStatusCallback callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // The status is computed on a background thread and handed to the callback through
                // ToastUtils.post. A failed coach fetch delivers null.
                final VerifyStatus verifyStatus = getVerifyStatus();
                if (callback != null) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(verifyStatus);
                        }
                    });
                }
            }
        });
    }

    public VerifyStatus getVerifyStatus() {
        // For COACH, a null fetch returns null without notifying anyone, while a successful fetch
        // updates the cache and falls through into default. Other roles return the cached value
        // unchanged, null if nothing has set it, and still notify listeners with it.
        switch (MarsManager.getInstance().getRole()) {
            case COACH:
                CoachVerifyStatusModel model = VerifyHttpHelper.getCoachVerifyStatus();
                if (model == null) {
                    return null;
                }
                updateVerifyStatus(model);
            default:
                notifyListeners(verifyStatus);
                return verifyStatus;
        }
    }

    public void setVerifyProcess() {
        // The ordinal written below matches the mapping updateVerifyStatus uses: VERIFY_PROCESS is
        // 1, and index 1 of values() is VERIFY_PROCESS.
        verifyStatus = VerifyStatus.VERIFY_PROCESS;

        if (MarsManager.getInstance().getRole() == UserRole.COACH && coachVerifyStatusModel != null) {
            // Updated only once coachVerifyStatusModel has been set by an earlier successful coach
            // fetch.
            coachVerifyStatusModel.setCertificationStatus(VerifyStatus.VERIFY_PROCESS.ordinal());
        }
        notifyListeners(verifyStatus);
    }

    public void setVerifySuccess() {
        // Same local update as setVerifyProcess, writing ordinal 2. A later coach fetch of status
        // 2 with an empty noPassList would report VERIFY_NEED_COMPLETE instead.
        verifyStatus = VerifyStatus.VERIFY_SUCCESS;

        if (MarsManager.getInstance().getRole() == UserRole.COACH && coachVerifyStatusModel != null) {
            coachVerifyStatusModel.setCertificationStatus(VerifyStatus.VERIFY_SUCCESS.ordinal());
        }
        notifyListeners(verifyStatus);
    }

    public CoachVerifyStatusModel getCoachVerifyStatusModel() {
        return coachVerifyStatusModel;
    }

    public VerifyStatus getCurrentVerifyStatus() {
        return verifyStatus;
    }

    private void updateVerifyStatus(CoachVerifyStatusModel model) {
        this.coachVerifyStatusModel = model;
        // Values above 3 fall back to NO_VERIFY. Values 0 to 3 index straight into the first four
        // constants, for example 1 gives VERIFY_PROCESS, so VERIFY_NEED_COMPLETE comes only from
        // the check below.
        if (model.getCertificationStatus() > 3) {
            verifyStatus = VerifyStatus.NO_VERIFY;
        } else {
            verifyStatus = VerifyStatus.values()[model.getCertificationStatus()];
            // A success with an empty noPassList becomes VERIFY_NEED_COMPLETE; status 2 with a
            // non-empty list stays VERIFY_SUCCESS.
            if (verifyStatus == VerifyStatus.VERIFY_SUCCESS) {
                if (CollectionUtils.isEmpty(model.getNoPassList())) {
                    verifyStatus = VerifyStatus.VERIFY_NEED_COMPLETE;
                }
            }
        }
    }

    /**
     * Unlike MarsUserManager, this makes main-thread callbacks while the lock is held. Other
     * threads post each callback through ToastUtils.post.
     */
    private void notifyListeners(final VerifyStatus status) {
        synchronized (listeners) {
            Iterator<WeakReference<VerifyStatusChangeListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final VerifyStatusChangeListener listener = iterator.next().get();
                if (listener != null) {
                    if (ToastUtils.isMainThread()) {
                        listener.onVerifyStatusChanged(status);
                    } else {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onVerifyStatusChanged(status);
                            }
                        });
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    public interface VerifyStatusChangeListener {
        /**
         * 认证状态改变时的回调
         */
        void onVerifyStatusChanged(VerifyStatus status);
    }

    public interface VerifyStatusCallback {
        void onResult(VerifyStatus verifyStatus);
    }

}
