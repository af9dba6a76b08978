/*
 * Creates or edits an exam field record. initContent sets up the four item presenters. initData
 * loads an existing record by id, and fillForm copies it into the form and into the shared
 * logoUrl, latitude, longitude, address, subjectList and isOwn fields. submit validates those
 * fields before sending them. In create mode initData does nothing and the request is sent without
 * an id; on success the keyboard is hidden and the host activity finishes, while failures only
 * show the returned message as a toast.
 */
package cn.callalin.android.mars.school.business.me.fragment

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ToastUtils
import image.ImageLoader
import android.text.TextUtils
import cn.callalin.android.mars.coach.business.tools.exam.ExamFieldDataOrmHelper
import cn.callalin.android.mars.coach.common.model.InputTypeItemModel
import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel
import cn.callalin.android.mars.core.kt.runInBackground
import cn.callalin.android.mars.core.kt.runWithErrorCallback
import cn.callalin.android.mars.core.util.SoftInputUtils
import cn.callalin.android.mars.school.business.me.http.CreateExamFieldApi
import cn.callalin.android.mars.school.business.me.http.SchoolExamFieldApi
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolExamFieldModel
import com.alibaba.fastjson.JSON

class ExamFieldEditFragment : BaseFieldEditFragment() {

    /**
     * Checks run in order and stop at the first failure, each showing its own toast; the name must
     * be non-empty and 3 to 15 characters long, so a 2-character name fails the second check.
     */
    private fun validateForm(): Boolean {
        if (TextUtils.isEmpty(namePresenter.getContent())) {
            ToastUtils.showToast("请填写考场名称")
            return false
        }
        if (namePresenter.getContent()!!.length < 3 || namePresenter.getContent()!!.length > 15) {
            ToastUtils.showToast("请输入正确的考场名称")
            return false
        }
        if (TextUtils.isEmpty(addressPresenter.getContent())) {
            ToastUtils.showToast("请填写考场地址")
            return false
        }
        if (TextUtils.isEmpty(subjectTypePresenter.getContent())) {
            ToastUtils.showToast("请选择科目类型")
            return false
        }
        // The photo is checked through the logoUrl field rather than a presenter, so it passes
        // only once logoUrl has been set, for example by fillForm from a loaded record.
        if (TextUtils.isEmpty(logoUrl)) {
            ToastUtils.showToast("请上传考场照片")
            return false
        }
        return true
    }

    private fun fillForm(model: SchoolExamFieldModel?) {
        // A null result from the view request leaves the form and fields untouched.
        if (model == null) return
        this.logoUrl = model.getLogo()
        this.latitude = model.getLatitude()
        this.longitude = model.getLongitude()
        this.address = model.getAddress()
        // Clearing first means a failed parse leaves subjectList empty instead of holding earlier
        // values; the exception is only logged.
        this.subjectList.clear()
        try {
            subjectList.addAll(JSON.parseArray(model.getSubjectsJson(), Int::class.java))
        } catch (e: Exception) {
            Logger.d(ExamFieldEditFragment::class.java.name, e.message)
        }
        this.isOwn = model.isOwn()
        ImageLoader.displayImage(ivLogo, model.getLogo(), R.drawable.mars__zhaoxiangji_icon)
        namePresenter.setContent(model.getName())
        addressPresenter.setContent(model.getAddress())
        fieldIntroduceView.setText(model.getIntroduction())
        // The presenter shows the text from getSubjects, while subjectList keeps the parsed
        // integers that submit serialises back to JSON.
        subjectTypePresenter.setContent(model.getSubjects())
        ownStatePresenter.setContent(ExamFieldDataOrmHelper.fieldTypeOf(model.isOwn()))
    }

    override fun initContent() {
        namePresenter.bind(InputTypeItemModel().apply {
            setTitle("名称：")
            setHint("8个字以内")
            setMaxLength(8)
        })
        addressPresenter.bind(SelectTypeItemModel().apply {
            setTitle("考试地址：")
        })
        subjectTypePresenter.bind(SelectTypeItemModel().apply {
            setTitle("科目类型：")
        })
        ownStatePresenter.bind(SelectTypeItemModel().apply {
            setTitle("考场类型")
        })
    }

    fun submit() {
        if (!validateForm()) return
        // Name and introduction are read from the views, everything else from the shared fields;
        // the this@ qualifier makes address, latitude and longitude resolve to the fragment's
        // fields rather than to builder members.
        val builder = CreateExamFieldApi.Builder().apply {
            setLogo(logoUrl)
                    .setAddress(this@ExamFieldEditFragment.address)
                    .setName(namePresenter.getContent())
                    .setLatitude(this@ExamFieldEditFragment.latitude)
                    .setLongitude(this@ExamFieldEditFragment.longitude)
                    .setSubjects(JSON.toJSONString(subjectList))
                    .setOwn(isOwn)
                    .setIntroduction(fieldIntroduceView.getText().toString())
        }
        runWithErrorCallback({
            // Create mode sends no id; edit mode adds the fragment's id so the request refers to
            // the loaded record.
            if (isCreate()) builder.build().createOrUpdateExamField()
            else builder.setId(id).build().createOrUpdateExamField()
        }, {
            // Runs only after the request succeeds; the keyboard is hidden before the activity is
            // finished.
            SoftInputUtils.hideSoftInput(contentView)
            activity?.finish()
        }, { i: Int, msg: String? ->
            ToastUtils.showToast(msg)
        }, true, false)
    }

    override fun initData() {
        // Nothing to load when creating a new record.
        if (isCreate()) return
        runInBackground({
            SchoolExamFieldApi().view(id)
        }, {
            fillForm(it)
        }, true, false)
    }

}
