/*
 * Carries the coach certification status reply: an integer status, a message, a list of document
 * kinds that did not pass, and one string for each document. VerifyType has one constant for each
 * of the seven document fields, and noPassList entries name those constants. laborContract and
 * refer, which the submit builder sends, have no counterpart here. Getters and void setters only,
 * with no checks.
 */
package cn.callalin.android.mars.coach.business.my.verify.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class CoachVerifyStatusModel implements BaseModel {
    /**
     * One constant per document field below, named in upper snake case; declaration order differs
     * from field order.
     */
    public static enum VerifyType {
        IDENTITY_PROOF,
        VEHICLE_TRAVEL_LICENSE,
        IDENTITY_CARD,
        DRIVE_LICENCE,
        COACH_PHOTO,
        CERTIFICATE_IMG,
        CAR_PHOTO
    }
    /**
     * Defaults to 0 until set; its values are not defined in this class.
     */
    public int certificationStatus;
    /**
     * Stays null until set; getNoPassList hands back this same list object, so changes made by a
     * caller show up here.
     */
    public List<VerifyType> noPassList;
    public String certificationMessage;
    public String driveLicence;
    public String identityProof;
    //身份证
    public String identityCard;
    //教练照
    public String coachPhoto;
    //车照
    public String carPhoto;
    public String vehicleTravelLicense;
    public String certificateImg;

    public String getCarPhoto() {
        return carPhoto;
    }

    public String getCertificateImg() {
        return certificateImg;
    }

    public String getCertificationMessage() {
        return certificationMessage;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public String getCoachPhoto() {
        return coachPhoto;
    }

    public String getDriveLicence() {
        return driveLicence;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getIdentityProof() {
        return identityProof;
    }

    public List<VerifyType> getNoPassList() {
        return noPassList;
    }

    public String getVehicleTravelLicense() {
        return vehicleTravelLicense;
    }

    public void setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public void setCertificationMessage(String certificationMessage) {
        this.certificationMessage = certificationMessage;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public void setCoachPhoto(String coachPhoto) {
        this.coachPhoto = coachPhoto;
    }

    public void setDriveLicence(String driveLicence) {
        this.driveLicence = driveLicence;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setIdentityProof(String identityProof) {
        this.identityProof = identityProof;
    }

    public void setNoPassList(List<VerifyType> noPassList) {
        this.noPassList = noPassList;
    }

    public void setVehicleTravelLicense(String vehicleTravelLicense) {
        this.vehicleTravelLicense = vehicleTravelLicense;
    }
}
