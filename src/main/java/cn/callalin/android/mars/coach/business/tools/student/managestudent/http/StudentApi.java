/*
 * Sends student records to the server as form posts: a full create, a full update, and an update
 * of the label alone. Each method turns a StudentItem into a list of name/value pairs and skips
 * fields that are empty or below a per-field threshold. It posts the list to one of the three path
 * constants through the inherited httpPost and returns the response's success flag. A null item
 * returns false before any request is made. The create and update forms are built by the same
 * rules, except that update adds the record id first; request exceptions are left to the caller.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.http;

import cn.callalin.android.core.utils.StringUtils;
import utils.DateUtils2;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class StudentApi extends MarsBaseApi {
    public static final String CREATE_URL = "/api/open/v3/admin/coach-student/create.htm";
    public static final String UPDATE_URL = "/api/open/v3/admin/coach-student/update.htm";
    public static final String UPDATE_LABEL_URL = "/api/open/v3/admin/coach-student-extension/update-student-label.htm";

    /**
     * 新增学员
     */
    public boolean createStudent(StudentItem studentItem) throws InternalException, ApiException, HttpException {
        // A null item returns false before any pair is built or any request is made, so false can
        // mean either that there was no input or that the server rejected the request.
        if(studentItem == null){
            return false;
        }
        List<NameValuePair> pairList = new ArrayList<>();
        // Numeric fields use >= 0 as the test for whether they are set: for example, a
        // coachStudentId of 0 is sent as "0", while -1 leaves the field out of the form entirely.
        if (studentItem.getCoachStudentId() >= 0) {
            pairList.add(new NameValuePair("coachStudentId", String.valueOf(studentItem.getCoachStudentId())));
        }
        if(StringUtils.isNotEmpty(studentItem.getName())){
            pairList.add(new NameValuePair("name", studentItem.getName()));
        }
        if(StringUtils.isNotEmpty(studentItem.getPhone())){
            pairList.add(new NameValuePair("phone", studentItem.getPhone()));
        }
        if(StringUtils.isNotEmpty(studentItem.getAvatar())){
            pairList.add(new NameValuePair("avatar", studentItem.getAvatar()));
        }
        if(studentItem.getGroup() >= 0){
            pairList.add(new NameValuePair("group", String.valueOf(studentItem.getGroup())));
        }
        // Gender is an object here, so null means unset; any non-null value is sent through
        // String.valueOf.
        if(studentItem.getGender() != null){
            pairList.add(new NameValuePair("gender", String.valueOf(studentItem.getGender())));
        }
        if(StringUtils.isNotEmpty(studentItem.getDriveLicenceType())){
            pairList.add(new NameValuePair("driveLicenceType", studentItem.getDriveLicenceType()));
        }
        if(StringUtils.isNotEmpty(studentItem.getAddress())){
            pairList.add(new NameValuePair("address", studentItem.getAddress()));
        }
        if(studentItem.getExpectCharge() >= 0){
            pairList.add(new NameValuePair("expectCharge", String.valueOf(studentItem.getExpectCharge())));
        }
        if(studentItem.getReceivedCharge() >= 0){
            pairList.add(new NameValuePair("receivedCharge", String.valueOf(studentItem.getReceivedCharge())));
        }
        if(StringUtils.isNotEmpty(studentItem.getLabel())){
            pairList.add(new NameValuePair("label", studentItem.getLabel()));
        }
        // Remark is the only top-level field added without any check, so it is always in the form
        // with whatever getRemark returns, null included.
        pairList.add(new NameValuePair("remark", studentItem.getRemark()));
        if (studentItem.getMakeUpExamNumber() >= 0) {
            pairList.add(new NameValuePair("makeUpExamNumber", String.valueOf(studentItem.getMakeUpExamNumber())));
        }
        // Registration fields are sent only when the BaomingInfo object exists; when it is null,
        // none of them appear in the form, not even the identityCardNumber and fileNumber entries
        // that are otherwise always added below.
        if(studentItem.getBaomingInfo() != null){
            if(studentItem.getBaomingInfo().getBaomingTime() != null){
                // The registration time is turned into text by DateUtils2.formatDate before it is
                // added.
                pairList.add(new NameValuePair("baomingTime", DateUtils2.formatDate(studentItem.getBaomingInfo().getBaomingTime())));
            }
            // jiaxiaoId depends on jiaxiaoName: the id is sent whenever the name is non-empty,
            // whatever the id's value, and it is never sent without the name.
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getJiaxiaoName())){
                pairList.add(new NameValuePair("jiaxiaoName",studentItem.getBaomingInfo().getJiaxiaoName()));
                pairList.add(new NameValuePair("jiaxiaoId",String.valueOf(studentItem.getBaomingInfo().getJiaxiaoId())));
            }
            // Unlike the top-level numbers, these codes use > 0, so a studentProperty of 0 is left
            // out just like a negative one.
            if(studentItem.getBaomingInfo().getStudentProperty() > 0){
                pairList.add(new NameValuePair("studentProperty", String.valueOf(studentItem.getBaomingInfo().getStudentProperty())));
            }
            if(studentItem.getBaomingInfo().getStudentDistrict() > 0){
                pairList.add(new NameValuePair("studentDistrict", String.valueOf(studentItem.getBaomingInfo().getStudentDistrict())));
            }
            // identityCardNumber is always present once BaomingInfo exists: an empty or missing
            // number is sent as the four-letter text "null", not as a null value.
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityCardNumber())){
                pairList.add(new NameValuePair("identityCardNumber", studentItem.getBaomingInfo().getIdentityCardNumber()));
            }else{
                pairList.add(new NameValuePair("identityCardNumber", "null"));
            }
            if(studentItem.getBaomingInfo().getResidentStatus() > 0){
                pairList.add(new NameValuePair("residentStatus",String.valueOf(studentItem.getBaomingInfo().getResidentStatus())));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityFrontalView())){
                pairList.add(new NameValuePair("identityFrontalView", studentItem.getBaomingInfo().getIdentityFrontalView()));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityReverseView())){
                pairList.add(new NameValuePair("identityReverseView", studentItem.getBaomingInfo().getIdentityReverseView()));
            }
            // fileNumber is also always present with BaomingInfo, but an empty number is added
            // with an actual null value instead of the text used for identityCardNumber.
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getFileNumber())){
                pairList.add(new NameValuePair("fileNumber", studentItem.getBaomingInfo().getFileNumber()));
            }else{
                pairList.add(new NameValuePair("fileNumber", null));
            }
        }
        // When a LeanrningTime object exists, each subject time is added only if it is >= 0, so a
        // value of -1 sends nothing. When the object is missing, both fields are sent explicitly
        // as "0".
        if(studentItem.getLeanrningTime() != null){
            if(studentItem.getLeanrningTime().getSubjectTwoTime() >= 0){
                pairList.add(new NameValuePair("subjectTwoTime", String.valueOf(studentItem.getLeanrningTime().getSubjectTwoTime())));
            }
            if(studentItem.getLeanrningTime().getSubjectThreeTime() >= 0){
                pairList.add(new NameValuePair("subjectThreeTime", String.valueOf(studentItem.getLeanrningTime().getSubjectThreeTime())));
            }
        }else{
            pairList.add(new NameValuePair("subjectTwoTime", String.valueOf(0)));
            pairList.add(new NameValuePair("subjectThreeTime", String.valueOf(0)));
        }
        // Checked exceptions from the request propagate unchanged; only a response that arrives is
        // reduced to its isSuccess flag.
        return httpPost(CREATE_URL, pairList).isSuccess();
    }



    /**
     * 编辑学员
     */
    public boolean updateStudent(StudentItem studentItem)
            throws InternalException, ApiException, HttpException {
        // Same null rule, result and exceptions as createStudent. The form differs only by adding
        // id and callalinId.
        if(studentItem == null){
            return false;
        }
        List<NameValuePair> pairList = new ArrayList<>();
        // The id is added first and without any check, so an item whose id was never set still
        // sends whatever getId returns.
        pairList.add(new NameValuePair("id", String.valueOf(studentItem.getId())));
        // callalinId is optional and is sent only when it is non-empty.
        if(StringUtils.isNotEmpty(studentItem.getCallalinId())){
            pairList.add(new NameValuePair("callalinId", studentItem.getCallalinId()));
        }
        if (studentItem.getCoachStudentId() >= 0) {
            pairList.add(new NameValuePair("coachStudentId", String.valueOf(studentItem.getCoachStudentId())));
        }
        if(StringUtils.isNotEmpty(studentItem.getName())){
            pairList.add(new NameValuePair("name", studentItem.getName()));
        }
        if(StringUtils.isNotEmpty(studentItem.getPhone())){
            pairList.add(new NameValuePair("phone", studentItem.getPhone()));
        }
        if(StringUtils.isNotEmpty(studentItem.getAvatar())){
            pairList.add(new NameValuePair("avatar", studentItem.getAvatar()));
        }
        if(studentItem.getGroup() >= 0){
            pairList.add(new NameValuePair("group", String.valueOf(studentItem.getGroup())));
        }
        if(studentItem.getGender() != null){
            pairList.add(new NameValuePair("gender", String.valueOf(studentItem.getGender())));
        }
        if(StringUtils.isNotEmpty(studentItem.getDriveLicenceType())){
            pairList.add(new NameValuePair("driveLicenceType", studentItem.getDriveLicenceType()));
        }
        if(StringUtils.isNotEmpty(studentItem.getAddress())){
            pairList.add(new NameValuePair("address", studentItem.getAddress()));
        }
        if(studentItem.getExpectCharge() >= 0){
            pairList.add(new NameValuePair("expectCharge", String.valueOf(studentItem.getExpectCharge())));
        }
        if(studentItem.getReceivedCharge() >= 0){
            pairList.add(new NameValuePair("receivedCharge", String.valueOf(studentItem.getReceivedCharge())));
        }
        if(StringUtils.isNotEmpty(studentItem.getLabel())){
            pairList.add(new NameValuePair("label", studentItem.getLabel()));
        }
        pairList.add(new NameValuePair("remark", studentItem.getRemark()));
        if (studentItem.getMakeUpExamNumber() >= 0) {
            pairList.add(new NameValuePair("makeUpExamNumber", String.valueOf(studentItem.getMakeUpExamNumber())));
        }
        // The registration block follows the same rules as in createStudent; only the position of
        // residentStatus within the list differs.
        if(studentItem.getBaomingInfo() != null){
            if(studentItem.getBaomingInfo().getBaomingTime() != null){
                pairList.add(new NameValuePair("baomingTime", DateUtils2.formatDate(studentItem.getBaomingInfo().getBaomingTime())));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getJiaxiaoName())){
                pairList.add(new NameValuePair("jiaxiaoName",studentItem.getBaomingInfo().getJiaxiaoName()));
                pairList.add(new NameValuePair("jiaxiaoId",String.valueOf(studentItem.getBaomingInfo().getJiaxiaoId())));
            }
            if(studentItem.getBaomingInfo().getStudentProperty() > 0){
                pairList.add(new NameValuePair("studentProperty", String.valueOf(studentItem.getBaomingInfo().getStudentProperty())));
            }
            if(studentItem.getBaomingInfo().getStudentDistrict() > 0){
                pairList.add(new NameValuePair("studentDistrict", String.valueOf(studentItem.getBaomingInfo().getStudentDistrict())));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityCardNumber())){
                pairList.add(new NameValuePair("identityCardNumber", studentItem.getBaomingInfo().getIdentityCardNumber()));
            }else{
                pairList.add(new NameValuePair("identityCardNumber", "null"));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityFrontalView())){
                pairList.add(new NameValuePair("identityFrontalView", studentItem.getBaomingInfo().getIdentityFrontalView()));
            }
            if(studentItem.getBaomingInfo().getResidentStatus() > 0){
                pairList.add(new NameValuePair("residentStatus",String.valueOf(studentItem.getBaomingInfo().getResidentStatus())));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getIdentityReverseView())){
                pairList.add(new NameValuePair("identityReverseView", studentItem.getBaomingInfo().getIdentityReverseView()));
            }
            if(StringUtils.isNotEmpty(studentItem.getBaomingInfo().getFileNumber())){
                pairList.add(new NameValuePair("fileNumber", studentItem.getBaomingInfo().getFileNumber()));
            }else{
                pairList.add(new NameValuePair("fileNumber", null));
            }
        }
        // This uses the same subject-time rule as createStudent: a missing LeanrningTime sends
        // subjectTwoTime=0 and subjectThreeTime=0.
        if(studentItem.getLeanrningTime() != null){
            if(studentItem.getLeanrningTime().getSubjectTwoTime() >= 0){
                pairList.add(new NameValuePair("subjectTwoTime", String.valueOf(studentItem.getLeanrningTime().getSubjectTwoTime())));
            }
            if(studentItem.getLeanrningTime().getSubjectThreeTime() >= 0){
                pairList.add(new NameValuePair("subjectThreeTime", String.valueOf(studentItem.getLeanrningTime().getSubjectThreeTime())));
            }
        }else{
            pairList.add(new NameValuePair("subjectTwoTime", String.valueOf(0)));
            pairList.add(new NameValuePair("subjectThreeTime", String.valueOf(0)));
        }
        // As with create, failures at the request level are thrown rather than returned as false.
        return httpPost(UPDATE_URL, pairList).isSuccess();
    }

    /**
     * 编辑标签
     */
    public boolean updateStudentLabel(StudentItem studentItem)
            throws InternalException, ApiException, HttpException {
        // This is the same null check as in the other two methods: no request is made and the
        // result is false.
        if(studentItem == null){
            return false;
        }
        List<NameValuePair> pairList = new ArrayList<>();
        // Only two fields can be sent. If coachStudentId is negative and the label is empty, the
        // post is still made, with an empty form.
        if (studentItem.getCoachStudentId() >= 0) {
            pairList.add(new NameValuePair("coachStudentId", String.valueOf(studentItem.getCoachStudentId())));
        }
        // An empty label is left out of the form rather than sent as a blank value.
        if (StringUtils.isNotEmpty(studentItem.getLabel())) {
            pairList.add(new NameValuePair("label", studentItem.getLabel()));
        }
        return httpPost(UPDATE_LABEL_URL, pairList).isSuccess();
    }

}
