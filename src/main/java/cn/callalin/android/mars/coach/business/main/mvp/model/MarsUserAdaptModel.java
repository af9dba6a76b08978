/*
 * Main-page entry that bundles a MarsUser with a verification status under the fixed
 * COACH_USER_INFO item type.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;

public class MarsUserAdaptModel implements BaseMainPageModel {
    /**
     * Both fields are public and start null; each is set on its own, and nothing here checks that
     * a user and a status are present together.
     */
    public MarsUser marsUser;
    public VerifyStatusManager.VerifyStatus verifyStatus;

    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.COACH_USER_INFO;
    }

    /**
     * Discards the argument, so the item type cannot be changed.
     */
    @Override
    public void setItemType(@NonNull ItemType type) {
        // Do Nothing
    }

    public MarsUser getMarsUser() {
        return marsUser;
    }

    public void setMarsUser(MarsUser marsUser) {
        this.marsUser = marsUser;
    }

    public VerifyStatusManager.VerifyStatus getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(VerifyStatusManager.VerifyStatus verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
