package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model;

import java.io.Serializable;

/**
 * The review state of a school the coach asked to add, as the approve-status API returns it.
 */
public class ApproveStatusModel implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The review states by their codes in status. */
    public enum ApproveStatus {
        CHECKING(1);

        private final int stateCode;

        ApproveStatus(int stateCode) {
            this.stateCode = stateCode;
        }

        public int getStateCode() {
            return stateCode;
        }
    }
}
