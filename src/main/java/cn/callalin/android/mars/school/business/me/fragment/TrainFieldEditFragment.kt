/*
 * Screen for creating or editing a training field, on top of the form state kept by
 * BaseFieldEditFragment (logoUrl, coordinates, address, subjectList, imageUrls, id). initContent
 * sets up the name, address and subject rows. In edit mode, initData then loads the saved record
 * by id and hands it to fillForm. submit checks the form with validateInput and sends a create or
 * update request built from that shared state. On success it closes the hosting activity.
 */
package cn.callalin.android.mars.school.business.me.fragment

import android.text.TextUtils
import android.view.View

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.exam.ExamFieldDataOrmHelper
import cn.callalin.android.mars.coach.common.model.InputTypeItemModel
import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.core.util.SoftInputUtils
import cn.callalin.android.mars.school.business.me.http.TrainFieldApi
import cn.callalin.android.mars.school.business.me.http.TrainFieldDetailApi
import cn.callalin.android.mars.school.business.me.mvp.model.TrainFieldDetailModel

import com.alibaba.fastjson.JSON

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils

import image.ImageLoader

/**
 * 新增、编辑训练场
 */

class TrainFieldEditFragment : BaseFieldEditFragment() {

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
     * time: name, name length, address, subjects, photo.
     */
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(namePresenter.getContent())) {
            ToastUtils.showToast("请填写训练场名称")
            return false
        }
        val name = namePresenter.getContent()
        if (name == null) throw NullPointerException()
        // Both ends are inclusive, so a 2-character name such as "ab" is rejected, while 3 and 15
        // characters pass; 15 also matches the input's maxLength.
        if (name.length < 3 || name.length > 15) {
            ToastUtils.showToast("请输入正确的训练场名称")
            return false
        }
        if (TextUtils.isEmpty(addressPresenter.getContent())) {
            ToastUtils.showToast("请填写训练场地址")
            return false
        }
        if (TextUtils.isEmpty(subjectTypePresenter.getContent())) {
            ToastUtils.showToast("请选择科目类型")
            return false
        }
        if (TextUtils.isEmpty(logoUrl)) {
            ToastUtils.showToast("请上传训练场照片")
            return false
        }
        return true
    }

    /**
     * A null detail leaves the form as it is.
     */
    private fun fillForm(trainFieldDetail: TrainFieldDetailModel?) {
        if (trainFieldDetail != null) {
            logoUrl = trainFieldDetail.logo
            latitude = trainFieldDetail.latitude
            longitude = trainFieldDetail.longitude
            address = trainFieldDetail.address
            // Clearing before copying keeps a reload from doubling the subjects; a null list from
            // the server leaves subjects empty.
            subjectList.clear()
            val detailSubjectList = trainFieldDetail.subjectList
            if (detailSubjectList != null) {
                subjectList.addAll(detailSubjectList)
            }
            ImageLoader.displayImage(ivLogo, trainFieldDetail.logo, R.drawable.img_bat_default)
            namePresenter.setContent(trainFieldDetail.name)
            addressPresenter.setContent(trainFieldDetail.address)
            fieldIntroduceView.setText(trainFieldDetail.introduction)
            // The subject text is built from the copied subjectList, so the displayed summary and
            // the submitted subjects come from the same list.
            subjectTypePresenter.setContent(ExamFieldDataOrmHelper.joinSubjectShortNames(subjectList))
        }
    }

    /**
     * The ownership row from the base layout is hidden because this form never uses it.
     */
    override fun initContent() {
        fieldOwnStateView.visibility = View.GONE
        val inputTypePresentData = InputTypeItemModel()
        with(inputTypePresentData) {
            title = "名称："
            hint = "3到15个字"
            maxLength = 15
        }
        namePresenter.bind(inputTypePresentData)
        val selectTypePresentData = SelectTypeItemModel()
        with(selectTypePresentData) {
            title = "训练场地址："
        }
        addressPresenter.bind(selectTypePresentData)
        val selectTypePresentData2 = SelectTypeItemModel()
        with(selectTypePresentData2) {
            title = "科目类型："
        }
        subjectTypePresenter.bind(selectTypePresentData2)
    }

    /**
     * The builder copies the form values on the calling thread at submit time; only the request
     * itself runs inside apiCall.
     */
    fun submit() {
        if (!validateInput()) return
        val builder = TrainFieldDetailApi.Builder()
        builder.setLogo(logoUrl)
                .setAddress(address)
                .setName(namePresenter.getContent())
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setSubjects(JSON.toJSONString(subjectList))
                .setIntroduction(fieldIntroduceView.text.toString())
        fun apiCall(): Boolean {
            // Extra images are sent only when creating and only if some were added; an update
            // never changes the image list.
            if (isCreate() && !CollectionUtils.isEmpty(imageUrls)) {
                builder.setImageList(imageUrls)
            }
            // Updates need the record id, so setId is applied only on that branch.
            return if (isCreate()) builder.build().createTrainField() else builder.setId(id).build().updateTrainField()
        }

        // On success the soft keyboard is hidden before the activity finishes; on failure the
        // returned error text is shown as a toast and the form stays open.
        runWithErrorCallbackFragment(this, ::apiCall, {
            SoftInputUtils.hideSoftInput(contentView)
            activity?.finish()
        }, { _, error -> ToastUtils.showToast(error) },
                shouldRunLongtime = true,
                loadingText = null)
    }

    /**
     * Create mode has nothing to load, so the form stays blank.
     */
    override fun initData() {
        if (isCreate()) {
            return
        }
        runInBackgroundFragment(this, {
            TrainFieldApi().view(id)
        }, { fillForm(it) }, shouldRunLongtime = true, loadingText = null)
    }
}
