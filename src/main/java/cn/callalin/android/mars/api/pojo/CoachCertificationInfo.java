/*
 * Carries a coach's certification status code, the rejection message and two document strings, and
 * passes them through a Parcel.
 */
package cn.callalin.android.mars.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CoachCertificationInfo implements Parcelable {

    private int certificationStatus; // 认证状态 (待审核，已通过，未通过)
    private String certificationMessage; // 未通过原因
    private String identityProof; // 身份证
    private String driveLicence; // 驾驶证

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


    /**
     * Leaves all three strings null and the status at 0. Parcel.writeString accepts null and
     * readString returns it as null, so a blank instance still round-trips.
     */
    public CoachCertificationInfo() {}

    /**
     * Reads the int and then the three strings in the order writeToParcel writes them; changing
     * either side alone shifts every later value.
     */
    protected CoachCertificationInfo(Parcel in) {
        this.certificationStatus = in.readInt();
        this.certificationMessage = in.readString();
        this.identityProof = in.readString();
        this.driveLicence = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored; only the four fields are written, as one int followed by three strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(certificationStatus);
        dest.writeString(certificationMessage);
        dest.writeString(identityProof);
        dest.writeString(driveLicence);
    }

    /**
     * Android reads this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CoachCertificationInfo> CREATOR = new Parcelable.Creator<CoachCertificationInfo>() {
        @Override
        public CoachCertificationInfo createFromParcel(Parcel in) {
            return new CoachCertificationInfo(in);
        }

        @Override
        public CoachCertificationInfo[] newArray(int size) {
            return new CoachCertificationInfo[size];
        }
    };
}
