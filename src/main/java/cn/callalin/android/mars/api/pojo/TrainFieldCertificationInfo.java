package cn.callalin.android.mars.api.pojo;

/**
 * A training field's certification as the server holds it: the business licence image, why a
 * refused certification failed, and the contact person's details.
 */
public class TrainFieldCertificationInfo {

    private String businessLicence; // 营业执照
    private String certificationMessage; // 未通过原因
    private String contactName;
    private int contactGender; // Gender 的序号
    private String contactPhone;
    private String contactQq;
    private String contactEmail;
    private String contactWechat;

    public String getBusinessLicence() {
        return businessLicence;
    }
    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }
    public String getCertificationMessage() {
        return certificationMessage;
    }
    public void setCertificationMessage(String certificationMessage) {
        this.certificationMessage = certificationMessage;
    }
    public String getContactName() {
        return contactName;
    }
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
    public int getContactGender() {
        return contactGender;
    }
    public void setContactGender(int contactGender) {
        this.contactGender = contactGender;
    }
    public String getContactPhone() {
        return contactPhone;
    }
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
    public String getContactQq() {
        return contactQq;
    }
    public void setContactQq(String contactQq) {
        this.contactQq = contactQq;
    }
    public String getContactEmail() {
        return contactEmail;
    }
    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
    public String getContactWechat() {
        return contactWechat;
    }
    public void setContactWechat(String contactWechat) {
        this.contactWechat = contactWechat;
    }
}
