/*
 * Wraps the inquiry, registration and follow-up trace endpoints as blocking calls built on the
 * base API's httpGet, httpPost, httpGetData and httpGetDataList helpers. Each method builds its
 * own path and query string inline, sends one request, and turns the response into a model, a
 * Boolean flag or a fallback value. Failure handling differs by method: some catch every exception
 * and return null or a default, while others let exceptions reach the caller. The companion object
 * lists the endpoint paths as constants, but the methods build their URLs from their own literals.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.http

import util.NameValuePair
import cn.callalin.android.mars.coach.business.main.inquiry.model.Config
import cn.callalin.android.mars.coach.business.main.inquiry.model.InquiryCount
import cn.callalin.android.mars.coach.business.main.inquiry.model.TraceDetailsModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.LabelModel
import cn.callalin.android.mars.core.api.MarsBaseApi

class InquiryApi : MarsBaseApi() {

    /**
     * 绑定学员
     *
     * @param baomingId 报名ID
     *
     * @return 学员绑定id
     */
    fun fetchBindId(baomingId: Long): Long {
        // The ID goes straight into the query string, for example baomingId = 42 gives
        // "...bind-student.htm?baomingId=42".
        val apiResponse = httpGet("/api/open/v3/admin/user-baoming/bind-student.htm?baomingId=$baomingId")
        val jsonData = apiResponse?.data
        // The safe calls return 0 when either the response or its data is null, so 0 is the "no
        // bind id" result and not an error.
        return jsonData?.getLongValue("bindId") ?: 0
    }

    /**
     * 删除询价跟踪
     *
     * @param traceId 询价跟踪ID
     *
     * @return 删除结果，true为删除成功
     */
    fun removeTrace(traceId: Long): Boolean {
        val params = ArrayList<NameValuePair>()
        params.add(NameValuePair("traceId", traceId.toString()))
        // The trace ID is sent as a form parameter of a POST, not in the URL; false is the default
        // passed to getData.
        val apiResponse = httpPost("/api/open/v3/admin/user-baoming/remove-trace.htm", params)
        return apiResponse.getData(false)
    }

    /**
     * 判断是否有支付权限
     *
     * @param baomingId 询价ID
     */
    fun canPay(baomingId: Long): Boolean {
        val apiResponse = httpGet("/api/open/v3/admin/user-baoming/check-pay-permission.htm?baomingId=$baomingId")
        // There is no null check or try/catch here, so a missing response or any exception from
        // httpGet reaches the caller instead of becoming false.
        return apiResponse.data.getBooleanValue("permit")
    }

    /**
     * 询价/报名详情
     *
     * @param baomingId 询价ID
     */
    fun getTraceDetails(baomingId: Long): TraceDetailsModel? {
        // Every exception is turned into null, so the caller sees a failed request and an empty
        // result in the same way.
        return try {
            httpGetData("/api/open/v3/admin/user-baoming/baoming-trace-detail.htm?baomingId=$baomingId", TraceDetailsModel::class.java)
        } catch (e: Exception) {
            // 报名/询价详情出错时，不做任何处理
            null
        }
    }

    /**
     * 移除失效的询价
     *
     * @param targetMode 页签目标类型
     *
     * @return 是否移除成功，true为移除成功
     */
    fun removeDisabled(targetMode: Int): Boolean {
        val apiResponse = httpGet("/api/open/v3/admin/user-baoming/remove-disabled.htm?targetMode=$targetMode")
        // A null response is checked first and yields false, so getData is only called on a real
        // response.
        return apiResponse != null && apiResponse.getData(false)
    }

    /**
     * 学员询价跟踪每个标签的数量
     */
    fun getInquiryCount(): InquiryCount? {
        return try {
            httpGetData("/api/open/v3/admin/user-baoming/my-baoming-count.htm", InquiryCount::class.java)
        } catch (e: Exception) {
            // 统计失败时，不做任何处理
            null
        }
    }

    /**
     * 学员询价跟踪
     */
    fun getMyTraceList(label: Int? = null): MyInquiryTraceItemModel {
        // The query string is optional: label = 2 gives "...list-my-baoming-trace.htm?label=2",
        // while a null label leaves the bare path and requests all labels. Exceptions from
        // httpGetData are not caught here.
        val body = httpGetData(buildString {
            this.append("/api/open/v3/admin/user-baoming/list-my-baoming-trace.htm")
            if (label != null) {
                append("?label=").append(label)
            }
        }, MyInquiryTraceItemModel::class.java)
        return body
    }

    /**
     * 约课预报名列表
     */
    fun getBaomingList(targetMode: Int, page: Int): InquiryItemModel? {
        // This uses the same endpoint as getBaomingPreview. Only the limit differs: 100 items per
        // page here against 3 there.
        return httpGetData("/api/open/v3/user-baoming/list-baoming.htm?targetMode=$targetMode&page=$page&limit=100", InquiryItemModel::class.java)
    }

    /**
     * 每页3条的预报名列表
     */
    fun getBaomingPreview(targetMode: Int, page: Int): InquiryItemModel? {
        return httpGetData("/api/open/v3/user-baoming/list-baoming.htm?targetMode=$targetMode&page=$page&limit=3", InquiryItemModel::class.java)
    }

    /**
     * 教练询价列表
     * @param label 标签
     * @param page 页码
     */
    fun getMyBaomingList(label: Int, page: Int): InquiryItemModel? {
        // The label is sent under the "label" key, unlike getBaomingList, which sends its first
        // argument as "targetMode".
        val url = "/api/open/v3/admin/user-baoming/list-my-baoming.htm?label=$label&page=$page&limit=100"
        return httpGetData(url, InquiryItemModel::class.java)
    }

    /**
     * 检查是否可以添加询价跟踪
     */
    fun checkAddTrace(): Boolean {
        val apiResponse = httpGet("/api/open/v3/admin/user-baoming/check-add-trace.htm")
        return apiResponse.getData(false)
    }

    /**
     * 获取所有配置
     */
    fun getInquiryConfig(): Config {
        val url = "/api/open/v3/user-baoming/baoming-mixin.htm"
        // On any failure this falls back to a freshly built Config(), so the return value is never
        // null.
        return try {
            httpGetData(url, Config::class.java)
        } catch (e: Exception) {
            Config()
        }
    }

    /**
     * 约课/报名数量
     */
    fun getBaomingCount(): InquiryCountModel? {
        val url = "/api/open/v3/user-baoming/baoming-count.htm"
        return httpGetData(url, InquiryCountModel::class.java)
    }

    /**
     * 更新询价跟踪信息
     *
     * @param traceId 询价跟踪ID
     *
     * @param traceTime 跟踪时间
     *
     * @return 是否操作成功
     */
    fun updateTrace(traceId: Long, traceTime: Long): Boolean {
        // Both values are sent as decimal strings. traceTime is sent exactly as passed, and no
        // unit conversion happens here.
        val params = ArrayList<NameValuePair>()
        params.add(NameValuePair("traceId", traceId.toString()))
        params.add(NameValuePair("traceTime", traceTime.toString()))
        val apiResponse = httpPost("/api/open/v3/admin/user-baoming/update-trace.htm", params)
        return apiResponse.getData(false)
    }

    /**
     * 获取仅限短信联系时的联系信息
     */
    fun getSmsContactMessage(): InquiryItemModel.SmsContactMessage? {
        val apiResponse = httpGet("/api/open/v3/user-baoming/sms-contact-info.htm")
        // The message object is read only when the response exists and its "smsContactOnly" flag
        // is true. In every other case the method returns null.
        if (apiResponse != null && apiResponse.data.getBooleanValue("smsContactOnly")) {
            return apiResponse.data.getObject("smsContactMessage", InquiryItemModel.SmsContactMessage::class.java)
        }
        return null
    }

    /**
     * The Boolean becomes "true" or "false" in the query string. Any exception makes the result
     * null, the same as no list.
     */
    fun getLabelList(shuffle: Boolean = false): List<LabelModel>? {
        try {
            return httpGetDataList("/api/open/v3/admin/user-baoming/label-list.htm?shuffle=$shuffle", LabelModel::class.java)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 获取询价标签列表
     * @return 询价标签列表
     */
    fun getLabels(): List<LabelModel>? {
        // Same fallback as getLabelList: any exception yields null instead of an empty list.
        try {
            return httpGetDataList("/api/open/v3/admin/user-baoming/labels.htm", LabelModel::class.java)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 添加询价跟踪
     *
     * @param baomingId 报名/询价ID
     *
     * @param label 标签
     *
     * @param traceTime 跟踪时间
     *
     * @param comment 备注
     *
     * @param courseId 课程ID
     *
     * @param coursePrice 课程价格
     *
     * @param baomingTime 报名时间
     *
     * @return 是否添加成功
     */
    fun addTrace(baomingId: Long, label: Int, traceTime: Long?, comment: String?, courseId: Long?,
                 coursePrice: Int?, baomingTime: Long?): Boolean {
        // All seven pairs are always added. The optional arguments go through ?.toString(), so a
        // null argument gives a pair with a null value rather than being left out of the list.
        val params = ArrayList<NameValuePair>()
        params.add(NameValuePair("baomingId", baomingId.toString()))
        params.add(NameValuePair("label", label.toString()))
        params.add(NameValuePair("traceTime", traceTime?.toString()))
        params.add(NameValuePair("comment", comment))
        params.add(NameValuePair("courseId", courseId?.toString()))
        params.add(NameValuePair("coursePrice", coursePrice?.toString()))
        params.add(NameValuePair("baomingTime", baomingTime?.toString()))
        val apiResponse = httpPost("/api/open/v3/admin/user-baoming/add-trace.htm", params)
        return apiResponse.getData(false)
    }

    /**
     * These paths match the literals used in the methods above.
     */
    companion object {
        const val baomingListUrl = "/api/open/v3/user-baoming/list-baoming.htm"
        const val myBaomingListUrl = "/api/open/v3/admin/user-baoming/list-my-baoming.htm"
        const val baomingCountUrl = "/api/open/v3/user-baoming/baoming-count.htm"
        const val removeDisabledUrl = "/api/open/v3/admin/user-baoming/remove-disabled.htm"
        const val bindStudentUrl = "/api/open/v3/admin/user-baoming/bind-student.htm"
        const val smsContactInfoUrl = "/api/open/v3/user-baoming/sms-contact-info.htm"

        const val myBaomingTraceListUrl = "/api/open/v3/admin/user-baoming/list-my-baoming-trace.htm"
        const val baomingTraceDetailUrl = "/api/open/v3/admin/user-baoming/baoming-trace-detail.htm"
        const val addTraceUrl = "/api/open/v3/admin/user-baoming/add-trace.htm"
        /**
         * This constant alone ends with "?", so a query string is appended to it directly.
         */
        const val labelListUrl = "/api/open/v3/admin/user-baoming/label-list.htm?"
        const val traceLabelListUrl = "/api/open/v3/admin/user-baoming/trace-label-list.htm"

        const val updateTraceUrl = "/api/open/v3/admin/user-baoming/update-trace.htm"
        const val checkAddTraceUrl = "/api/open/v3/admin/user-baoming/check-add-trace.htm"
        const val myBaomingCountUrl = "/api/open/v3/admin/user-baoming/my-baoming-count.htm"
        const val removeTraceUrl = "/api/open/v3/admin/user-baoming/remove-trace.htm"
        const val checkPayPermissionUrl = "/api/open/v3/admin/user-baoming/check-pay-permission.htm"
        const val baomingMixinUrl = "/api/open/v3/user-baoming/baoming-mixin.htm"
        const val labelsUrl = "/api/open/v3/admin/user-baoming/labels.htm"
    }
}
