/*
 * Holds the certification answer parsed by GetCoachVerifyStatusRequestBuilder: one string per
 * material item, named like the keys CoachSubmitVerifyRequestBuilder sends, plus a status code, a
 * message and a noPassList of VerifyType values. Unlike AvatarVerifyStatusModel, its setters
 * return void and cannot be chained.
 */
package cn.callalin.android.mars.refactor.business.verify.model;

import java.io.Serializable;
import java.util.List;

public class CoachVerifyStatusModel implements Serializable {

    private String coachPhoto;
    private String certificationMessage;
    private String identityProof;
    private String driveLicence;
    private String identityCard;
    private String carPhoto;
    private String vehicleTravelLicense;
    /**
     * Reads 0 until set; this class gives its values no meaning.
     */
    private int certificationStatus;
    /**
     * Null until set, so readers should check it before iterating; each entry names one item by
     * VerifyType.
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
     * There is one constant per material field, six in all; the submit builder's refer value has
     * none. The declaration order differs from the field order.
     */
    public enum VerifyType {
        IDENTITY_PROOF,
        VEHICLE_TRAVEL_LICENSE,
        IDENTITY_CARD,
        DRIVE_LICENCE,
        CAR_PHOTO,
        COACH_PHOTO
    }
}
