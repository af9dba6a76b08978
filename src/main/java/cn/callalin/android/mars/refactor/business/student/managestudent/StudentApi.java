/*
 * Builds form parameters from a StudentItem and posts them with the inherited httpPost to one of
 * three admin endpoints: create, update, or label update. Each method turns fields into name/value
 * pairs by shared rules. Strings go out only when non-empty, most numbers only when zero or above,
 * and a few nested numbers only when above zero. Some fields are sent even when empty. The boolean
 * result is the response's isSuccess flag, and request or API failures surface as the declared
 * exceptions rather than as false.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class StudentApi extends MarsBaseApi {
    /**
     * Endpoint paths, one for each public method; the create and update paths differ only in their
     * last segment.
     */
    private static final String CREATE_STUDENT_PATH="/api/open/v3/admin/coach-student/create.htm";
    private static final String UPDATE_STUDENT_PATH="/api/open/v3/admin/coach-student/update.htm";
    private static final String UPDATE_STUDENT_LABEL_PATH="/api/open/v3/admin/coach-student-extension/update-student-label.htm";

    /**
     * Posts the full student record to the update endpoint and returns whether the response
     * reports success; a null item returns false without any request.
     */
    public boolean updateStudent(StudentItem studentItem) throws InternalException, ApiException, HttpException {
        if(studentItem==null) return false;

        // Parameters are appended in a fixed order, and a field that looks unset is left out
        // entirely rather than sent blank.
        List<NameValuePair> params= new ArrayList<NameValuePair>();

        // The id is always sent, even when unset; together with callalinId it is what this method
        // sends and createStudent does not.
        params.add(new NameValuePair("id", String.valueOf(studentItem.getId())));
        if(StringUtils.isNotEmpty(studentItem.getCallalinId())){
            params.add(new NameValuePair("callalinId", studentItem.getCallalinId()));
        }
        // Negative ids, counts and charges act as unset markers: a value of -1 is skipped, while 0
        // is a real value and is sent as "0".
        if(studentItem.getCoachStudentId()>=0) {
            params.add(new NameValuePair("coachStudentId", String.valueOf(studentItem.getCoachStudentId())));
        }
        if(StringUtils.isNotEmpty(studentItem.getName())) {
            params.add(new NameValuePair("name", studentItem.getName()));
        }
        if(StringUtils.isNotEmpty(studentItem.getPhone())){
            params.add(new NameValuePair("phone", studentItem.getPhone()));
        }
        if(StringUtils.isNotEmpty(studentItem.getAvatar())){
            params.add(new NameValuePair("avatar", studentItem.getAvatar()));
        }
        if(studentItem.getGroup()>=0){
            params.add(new NameValuePair("group", String.valueOf(studentItem.getGroup())));
        }
        // Gender is an object, so null rather than a negative number marks it unset; a non-null
        // value is rendered through String.valueOf.
        if(studentItem.getGender()!=null){
            params.add(new NameValuePair("gender", String.valueOf(studentItem.getGender())));
        }
        if(StringUtils.isNotEmpty(studentItem.getDriveLicenceType())){
            params.add(new NameValuePair("driveLicenceType", String.valueOf(studentItem.getDriveLicenceType())));
        }
        if(StringUtils.isNotEmpty(studentItem.getAddress())){
            params.add(new NameValuePair("address", studentItem.getAddress()));
        }
        // Charges follow the same >= 0 rule, so an expectCharge of 0 is posted as "0" while -1
        // leaves the key out.
        if(studentItem.getExpectCharge()>=0){
            params.add(new NameValuePair("expectCharge", String.valueOf(studentItem.getExpectCharge())));
        }
        if(studentItem.getReceivedCharge()>=0){
            params.add(new NameValuePair("receivedCharge", String.valueOf(studentItem.getReceivedCharge())));
        }
        if(StringUtils.isNotEmpty(studentItem.getLabel())){
            params.add(new NameValuePair("label", studentItem.getLabel()));
        }
        // Remark is added unconditionally, with no empty check, so the pair is created even when
        // the remark is null or empty.
        params.add(new NameValuePair("remark",studentItem.getRemark()));
        if(studentItem.getMakeUpExamNumber()>=0) {
            params.add(new NameValuePair("makeUpExamNumber", String.valueOf(studentItem.getMakeUpExamNumber())));
        }

        // Enrollment fields are read only when getBaomingInfo() is non-null; when it is null, none
        // of them are added, including the identityCardNumber and fileNumber fallbacks.
        if(studentItem.getBaomingInfo()!=null){
            if(studentItem.getBaomingInfo().getBaomingTime()!=null){
                params.add(new NameValuePair("baomingTime", DateUtils.formatDate(studentItem.getBaomingInfo().getBaomingTime())));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getJiaxiaoName())){
                params.add(new NameValuePair("jiaxiaoName", studentItem.getBaomingInfo().getJiaxiaoName()));
                // jiaxiaoId is sent only together with a non-empty jiaxiaoName, so an id without a
                // name never goes out.
                params.add(new NameValuePair("jiaxiaoId", String.valueOf(studentItem.getBaomingInfo().getJiaxiaoId())));
            }
            // These enrollment codes (studentProperty, studentDistrict, residentStatus) use > 0
            // instead of the >= 0 rule above, so a value of 0 counts as unset and is omitted.
            if(studentItem.getBaomingInfo().getStudentProperty()>0){
                params.add(new NameValuePair("studentProperty", String.valueOf(studentItem.getBaomingInfo().getStudentProperty())));
            }

            if(studentItem.getBaomingInfo().getStudentDistrict()>0){
                params.add(new NameValuePair("studentDistrict", String.valueOf(studentItem.getBaomingInfo().getStudentDistrict())));
            }
            // Unlike the other string fields, an empty card number is not omitted but replaced in
            // the else branch.
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityCardNumber())) {
                params.add(new NameValuePair("identityCardNumber", studentItem.getBaomingInfo().getIdentityCardNumber()));
            }
            else{
                // The literal text "null" is sent here, not a Java null, so this key is always
                // present whenever enrollment info exists.
                params.add(new NameValuePair("identityCardNumber", "null"));
            }

            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityFrontalView())){
                params.add(new NameValuePair("identityFrontalView", studentItem.getBaomingInfo().getIdentityFrontalView()));
            }
            if(studentItem.getBaomingInfo().getResidentStatus()>0){
                params.add(new NameValuePair("residentStatus", String.valueOf(studentItem.getBaomingInfo().getResidentStatus())));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityReverseView())){
                params.add(new NameValuePair("identityReverseView", studentItem.getBaomingInfo().getIdentityReverseView()));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getFileNumber())){
                params.add(new NameValuePair("fileNumber",studentItem.getBaomingInfo().getFileNumber()));
            }
            else{
                // fileNumber is likewise always added, but with a Java null value rather than the
                // literal text used for identityCardNumber.
                params.add(new NameValuePair("fileNumber",null));
            }
        }
        // When the learning-time object exists, each hour count is sent only if it is 0 or more; a
        // count of -1 is skipped.
        if(studentItem.getLeanrningTime()!=null){
            if(studentItem.getLeanrningTime().getSubjectTwoTime()>=0){
                params.add(new NameValuePair("subjectTwoTime", String.valueOf(studentItem.getLeanrningTime().getSubjectTwoTime())));
            }
            if(studentItem.getLeanrningTime().getSubjectThreeTime()>=0){
                params.add(new NameValuePair("subjectThreeTime", String.valueOf(studentItem.getLeanrningTime().getSubjectThreeTime())));
            }
        }
        else{
            // With no learning-time object, both hours are still sent as "0", so both keys are
            // present unless an existing object holds negative values.
            params.add(new NameValuePair("subjectTwoTime", String.valueOf(0)));
            params.add(new NameValuePair("subjectThreeTime", String.valueOf(0)));
        }

        // The return value comes from isSuccess() on the post result; exceptions from httpPost
        // propagate to the caller instead of becoming false.
        return httpPost(UPDATE_STUDENT_PATH, params).isSuccess();
    }

    /**
     * Sends a new student to the create endpoint. It follows the same field rules as updateStudent
     * but sends no id or callalinId, so a field added to one method needs adding to the other. A
     * null item returns false without any request.
     */
    public boolean createStudent(StudentItem studentItem) throws InternalException, ApiException, HttpException {
        if(studentItem==null) return false;

        List<NameValuePair> params= new ArrayList<NameValuePair>();

        // From here, parameter building mirrors updateStudent step for step, with the same
        // thresholds and fallbacks.
        if(studentItem.getCoachStudentId()>=0) {
            params.add(new NameValuePair("coachStudentId", String.valueOf(studentItem.getCoachStudentId())));
        }
        if(StringUtils.isNotEmpty(studentItem.getName())) {
            params.add(new NameValuePair("name", studentItem.getName()));
        }
        if(StringUtils.isNotEmpty(studentItem.getPhone())){
            params.add(new NameValuePair("phone", studentItem.getPhone()));
        }
        if(StringUtils.isNotEmpty(studentItem.getAvatar())){
            params.add(new NameValuePair("avatar", studentItem.getAvatar()));
        }
        if(studentItem.getGroup()>=0){
            params.add(new NameValuePair("group", String.valueOf(studentItem.getGroup())));
        }
        if(studentItem.getGender()!=null){
            params.add(new NameValuePair("gender", String.valueOf(studentItem.getGender())));
        }
        if(StringUtils.isNotEmpty(studentItem.getDriveLicenceType())){
            params.add(new NameValuePair("driveLicenceType", String.valueOf(studentItem.getDriveLicenceType())));
        }
        if(StringUtils.isNotEmpty(studentItem.getAddress())){
            params.add(new NameValuePair("address", studentItem.getAddress()));
        }
        if(studentItem.getExpectCharge()>=0){
            params.add(new NameValuePair("expectCharge", String.valueOf(studentItem.getExpectCharge())));
        }
        if(studentItem.getReceivedCharge()>=0){
            params.add(new NameValuePair("receivedCharge", String.valueOf(studentItem.getReceivedCharge())));
        }
        if(StringUtils.isNotEmpty(studentItem.getLabel())){
            params.add(new NameValuePair("label", studentItem.getLabel()));
        }
        params.add(new NameValuePair("remark",studentItem.getRemark()));
        if(studentItem.getMakeUpExamNumber()>=0) {
            params.add(new NameValuePair("makeUpExamNumber", String.valueOf(studentItem.getMakeUpExamNumber())));
        }

        // As in updateStudent, a null enrollment object drops every enrollment field, including
        // the identityCardNumber and fileNumber fallbacks.
        if(studentItem.getBaomingInfo()!=null){
            if(studentItem.getBaomingInfo().getBaomingTime()!=null){
                params.add(new NameValuePair("baomingTime", DateUtils.formatDate(studentItem.getBaomingInfo().getBaomingTime())));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getJiaxiaoName())){
                params.add(new NameValuePair("jiaxiaoName", studentItem.getBaomingInfo().getJiaxiaoName()));
                params.add(new NameValuePair("jiaxiaoId", String.valueOf(studentItem.getBaomingInfo().getJiaxiaoId())));
            }
            if(studentItem.getBaomingInfo().getStudentProperty()>0){
                params.add(new NameValuePair("studentProperty", String.valueOf(studentItem.getBaomingInfo().getStudentProperty())));
            }

            if(studentItem.getBaomingInfo().getStudentDistrict()>0){
                params.add(new NameValuePair("studentDistrict", String.valueOf(studentItem.getBaomingInfo().getStudentDistrict())));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityCardNumber())) {
                params.add(new NameValuePair("identityCardNumber", studentItem.getBaomingInfo().getIdentityCardNumber()));
            }
            else{
                params.add(new NameValuePair("identityCardNumber", "null"));
            }
            // Same > 0 rule as in updateStudent; here residentStatus comes before
            // identityFrontalView, which changes only the parameter order, not the content.
            if(studentItem.getBaomingInfo().getResidentStatus()>0){
                params.add(new NameValuePair("residentStatus", String.valueOf(studentItem.getBaomingInfo().getResidentStatus())));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityFrontalView())){
                params.add(new NameValuePair("identityFrontalView", studentItem.getBaomingInfo().getIdentityFrontalView()));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityReverseView())){
                params.add(new NameValuePair("identityReverseView", studentItem.getBaomingInfo().getIdentityReverseView()));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getFileNumber())){
                params.add(new NameValuePair("fileNumber",studentItem.getBaomingInfo().getFileNumber()));
            }
            else{
                params.add(new NameValuePair("fileNumber",null));
            }
        }
        // The learning-time handling matches updateStudent: both hours default to "0" when the
        // object is null.
        if(studentItem.getLeanrningTime()!=null){
            if(studentItem.getLeanrningTime().getSubjectTwoTime()>=0){
                params.add(new NameValuePair("subjectTwoTime", String.valueOf(studentItem.getLeanrningTime().getSubjectTwoTime())));
            }
            if(studentItem.getLeanrningTime().getSubjectThreeTime()>=0){
                params.add(new NameValuePair("subjectThreeTime", String.valueOf(studentItem.getLeanrningTime().getSubjectThreeTime())));
            }
        }
        else{
            params.add(new NameValuePair("subjectTwoTime", String.valueOf(0)));
            params.add(new NameValuePair("subjectThreeTime", String.valueOf(0)));
        }

        // Posts to the create path; the result is again the response's isSuccess flag.
        return httpPost(CREATE_STUDENT_PATH, params).isSuccess();
    }

    /**
     * Sends only the coach-student id and label to the label endpoint and no other student field;
     * a null item returns false without posting.
     */
    public boolean updateStudentLabel(StudentItem studentItem) throws InternalException, ApiException, HttpException {
        if(studentItem==null) return false;
        List<NameValuePair> params= new ArrayList<NameValuePair>();
        // Both parameters are optional: with a negative id and an empty label, the post goes out
        // with an empty parameter list.
        if(studentItem.getCoachStudentId()>=0) {
            params.add(new NameValuePair("coachStudentId", String.valueOf(studentItem.getCoachStudentId())));
        }
        if(StringUtils.isNotEmpty(studentItem.getLabel())){
            params.add(new NameValuePair("label", studentItem.getLabel()));
        }
        // Success is judged the same way as in the other two methods, and exceptions from httpPost
        // are not caught here.
        return httpPost(UPDATE_STUDENT_LABEL_PATH, params).isSuccess();
    }
}
