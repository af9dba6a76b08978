/*
 * Holds the coach certification state read by the status request: one string per document, an int
 * certification status with its message, and noPassList, which names document types by VerifyType.
 * It is Serializable, but Java serialization only succeeds if the list assigned to noPassList is
 * itself serializable.
 */
package cn.callalin.android.mars.coach.business.mine.verify.model;

import java.io.Serializable;
import java.util.List;

public class CoachVerifyStatusModel implements Serializable {

    // 身份证明；
    private String identityProof;
    // 驾驶证；
    private String driveLicence;
    // 身份证；
    private String identityCard;
    /**
     * carPhoto has no VerifyType constant, so it can never appear in noPassList.
     */
    private String carPhoto;
    // 头像；
    private String coachPhoto;
    // 审核状态；
    private int certificationStatus;
    // 认证消息；
    private String certificationMessage;
    // 车辆行驶证
    private String vehicleTravelLicense;

    /**
     * Null until set. getNoPassList returns this same list and not a copy, so changes made through
     * it change this model.
     */
    private List<VerifyType> noPassList;

    public String getIdentityProof() {
        return identityProof;
    }

    public void setIdentityProof(String identityProof) {
        this.identityProof = identityProof;
    }

    public String getDriveLicence() {
        return driveLicence;
    }

    public void setDriveLicence(String driveLicence) {
        this.driveLicence = driveLicence;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public void setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
    }

    public String getCoachPhoto() {
        return coachPhoto;
    }

    public void setCoachPhoto(String coachPhoto) {
        this.coachPhoto = coachPhoto;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public String getCertificationMessage() {
        return certificationMessage;
    }

    public void setCertificationMessage(String certificationMessage) {
        this.certificationMessage = certificationMessage;
    }

    public String getVehicleTravelLicense() {
        return vehicleTravelLicense;
    }

    public void setVehicleTravelLicense(String vehicleTravelLicense) {
        this.vehicleTravelLicense = vehicleTravelLicense;
    }

    public List<VerifyType> getNoPassList() {
        return noPassList;
    }

    public void setNoPassList(List<VerifyType> noPassList) {
        this.noPassList = noPassList;
    }

    /**
     * There are five constants, matching identityProof, vehicleTravelLicense, identityCard,
     * driveLicence and coachPhoto. carPhoto, and the laborContract value the submit request sends,
     * have none.
     */
    public enum VerifyType {
        IDENTITY_PROOF,
        VEHICLE_TRAVEL_LICENSE,
        IDENTITY_CARD,
        DRIVE_LICENCE,
        COACH_PHOTO
    }
}
