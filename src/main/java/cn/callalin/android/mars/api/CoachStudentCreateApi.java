/*
 * Creates one student record. Callers fill the form through the setters, then createStudent (or
 * request(), which delegates to it) posts the fields to create2.htm and returns the Integer read
 * from the response's "data" field. Fields are read only at post time, so a setter called after a
 * request affects only the next one. Numeric fields are turned into text when the pairs are built.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.annotation.PostField;

public class CoachStudentCreateApi extends MarsBaseRequestApi {

    @PostField
    private String name;
    @PostField
    private String phone;
    @PostField
    private String address;
    @PostField
    private long baomingTime;
    @PostField
    private long group;
    @PostField
    private String expectCharge;
    @PostField
    private String receivedCharge;
    /**
     * This is a boxed Double, so it may stay null, and String.valueOf then posts the text "null"
     * instead of leaving the pair out.
     */
    @PostField
    private Double longitude;
    /**
     * Handles null the same way as longitude. A value of 39.9 is posted as "39.9".
     */
    @PostField
    private Double latitude;
    @PostField
    private String identityCardNumber; // 身份证号
    @PostField
    private String driveLicenceType;   // 驾照类型

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        // Exposes the Integer from createStudent as Object for generic callers.
        return createStudent();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public long getGroup() {
        return group;
    }

    public void setGroup(long group) {
        this.group = group;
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

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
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
     * The eleven pairs are written out by hand in a fixed order. Text fields pass as they stand,
     * and long and Double fields go through String.valueOf. Because this list names each field
     * explicitly, a new field needs its pair added here.
     */
    public Integer createStudent() throws InternalException, ApiException, HttpException {
        // The result is the Integer read by getInteger from the response's "data" entry.
        return postWithParams("/api/open/v3/admin/coach-student/create2.htm",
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
                new NameValuePair("latitude", String.valueOf(latitude))).getJsonObject().getInteger("data");
    }
}
