/*
 * Updates an existing student. Its fields are filled either one at a time through the setters or
 * all together from a CreateStudentPost by setCreateStudentPost. request() then posts them to
 * update.htm and returns the response's "data" Boolean. Fields are read only when request() runs,
 * so the last setter call or copy before it wins. The form carries the same fields as the create
 * call, plus an id that picks the record to change.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.annotation.PostField;

public class CoachStudentUpdateApi extends MarsBaseRequestApi<Boolean> {

    @PostField
    private long id;
    @PostField
    private String name;
    @PostField
    private long group;
    @PostField
    private String phone;
    @PostField
    private String address;
    @PostField
    private long baomingTime;
    @PostField
    private String expectCharge;
    @PostField
    private String receivedCharge;
    @PostField
    private Double longitude;
    @PostField
    private Double latitude;
    @PostField
    private String identityCardNumber; // 身份证号
    @PostField
    private String driveLicenceType;   // 驾照类型

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroup(long group) {
        this.group = group;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getBaomingTime() {
        return baomingTime;
    }

    public void setBaomingTime(long baomingTime) {
        this.baomingTime = baomingTime;
    }

    public String getExpectCharge() {
        return expectCharge;
    }

    public void setExpectCharge(String expectCharge) {
        this.expectCharge = expectCharge;
    }

    public String getReceivedCharge() {
        return receivedCharge;
    }

    public void setReceivedCharge(String receivedCharge) {
        this.receivedCharge = receivedCharge;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getIdentityCardNumber() {
        return identityCardNumber;
    }

    public void setIdentityCardNumber(String identityCardNumber) {
        this.identityCardNumber = identityCardNumber;
    }

    public String getDriveLicenceType() {
        return driveLicenceType;
    }

    public void setDriveLicenceType(String driveLicenceType) {
        this.driveLicenceType = driveLicenceType;
    }

    /**
     * Takes every field of an edited student's form.
     */
    public void setCreateStudentPost(cn.callalin.android.mars.api.to.CreateStudentPost post) {
        // Overwrites all twelve fields from post, including id, so it replaces any earlier setter
        // calls. The assignments are independent of each other, so their order does not matter.
        id = post.getId();
        name = post.getName();
        group = post.getGroup();
        phone = post.getPhone();
        address = post.getAddress();
        baomingTime = post.getBaomingTime();
        expectCharge = post.getExpectCharge();
        receivedCharge = post.getReceivedCharge();
        longitude = post.getLongitude();
        latitude = post.getLatitude();
        identityCardNumber = post.getIdentityCardNumber();
        driveLicenceType = post.getDriveLicenceType();
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // Twelve pairs are built by hand: id first, then the same eleven pairs in the same order
        // as the create call. A field added to this class needs its pair here. For id 15 and an
        // unset baomingTime, the post carries id=15 and baomingTime=0.
        return postWithParams("/api/open/v3/admin/coach-student/update.htm",
                new NameValuePair("id", "" + id),
                new NameValuePair("name", name),
                new NameValuePair("phone", phone),
                new NameValuePair("address", address),
                new NameValuePair("baomingTime", String.valueOf(baomingTime)),
                new NameValuePair("group", String.valueOf(group)),
                new NameValuePair("expectCharge", expectCharge),
                new NameValuePair("receivedCharge", receivedCharge),
                new NameValuePair("identityCardNumber", identityCardNumber),
                new NameValuePair("driveLicenceType", driveLicenceType),
                new NameValuePair("longitude", String.valueOf(longitude)),
                new NameValuePair("latitude", String.valueOf(latitude))).getJsonObject().getBoolean("data");
    }
}
