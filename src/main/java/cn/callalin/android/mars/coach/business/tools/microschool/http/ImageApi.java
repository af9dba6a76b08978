/*
 * Lists, uploads and deletes coach images under the jiaxiao-coach-upload-image admin path. Listing
 * and uploading target either the training-field gallery or one exam field's gallery, chosen by
 * trainFieldImage. Every method catches all exceptions, logs them and returns null or false.
 * Callers therefore cannot tell a network error from a server-side failure.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.coach.business.tools.microschool.http.data.ImageListData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class ImageApi extends MarsBaseApi {
    private static final String imageListPath = "/api/open/v3/admin/jiaxiao-coach-upload-image/list.htm";
    private static final String imageDeletePath = "/api/open/v3/admin/jiaxiao-coach-upload-image/delete.htm";
    private static final String imageUploadPath = "/api/open/v3/admin/jiaxiao-coach-upload-image/upload.htm";

    /**
     * 获取照片列表
     */
    public ImageListData listImages(long coachId, long examFieldId, boolean trainFieldImage) {
        ImageListData imageListData = null;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("coachId", coachId + ""));
        // When trainFieldImage is true, examFieldId is ignored and never sent. When it is false,
        // the exam field id is sent and trainFieldImage is omitted instead of being sent as false.
        if (trainFieldImage) {
            // 培训
            params.add(new NameValuePair("trainFieldImage", Boolean.toString(trainFieldImage)));
        } else {
            // 考场
            params.add(new NameValuePair("examFieldId", examFieldId + ""));
        }
        // The GET query string is assembled by hand from the parameter list. For example, coachId
        // 7 with trainFieldImage true gives list.htm?coachId=7&trainFieldImage=true.
        StringBuilder sb = new StringBuilder();
        sb.append(imageListPath);
        sb.append("?");
        int paramsSize = params.size();
        for (int i = 0; i < paramsSize; i++) {
            // An ampersand goes before every parameter except the first, which follows the
            // question mark directly.
            if (i != 0) {
                sb.append("&");
            }
            sb.append(params.get(i).getName()).append("=").append(params.get(i).getValue());
        }
        try {
            ApiResponse response = httpGet(sb.toString());
            // A null response yields null instead of being parsed.
            imageListData = response == null ? null : response.getData(ImageListData.class);
        } catch (Exception e) {
            LogUtils.d("e", e);
        }
        return imageListData;
    }

    /**
     * 照片上传
     *
     * @return 成功或失败结果
     */
    public boolean uploadImages(long coachId, long examFieldId, boolean trainFieldImage, String images) {
        boolean isSuccess = false;

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("coachId", coachId + ""));
        // The same either-or rule as listImages applies: a training-field upload omits
        // examFieldId, and an exam-field upload omits trainFieldImage.
        if (trainFieldImage) {
            // 培训
            params.add(new NameValuePair("trainFieldImage", Boolean.toString(trainFieldImage)));
        } else {
            // 考场
            params.add(new NameValuePair("examFieldId", examFieldId + ""));
        }
        // images is posted as the single string the caller supplies, with no splitting or checking
        // here.
        params.add(new NameValuePair("images", images));
        try {
            ApiResponse response = httpPost(imageUploadPath, params);
            // The result is false for a null response, a non-success response or any exception.
            isSuccess = response != null && response.isSuccess();
        } catch (Exception e) {
            LogUtils.d("e", e);
        }
        return isSuccess;
    }

    /**
     * 删除图集中的照片
     *
     * @return 成功或失败结果
     */
    public boolean deleteImage(long imageId) {
        boolean isSuccess = false;

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", imageId + ""));
        try {
            ApiResponse response = httpPost(imageDeletePath, params);
            // The result is false for a null response, a non-success response or any exception, so
            // it is true only on a confirmed success.
            isSuccess = response != null && response.isSuccess();
        } catch (Exception e) {
            LogUtils.d("e", e);
        }
        return isSuccess;
    }
}
