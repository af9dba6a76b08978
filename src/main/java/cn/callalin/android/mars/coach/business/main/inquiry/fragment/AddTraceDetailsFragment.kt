/*
 * Lets the user add a follow-up record to one inquiry. The inquiry comes in through the fragment
 * arguments and is shown at the top. Labels load in the background and are grouped into tag rows,
 * and picking one tag decides which extra field sections appear. The date pickers and the
 * class-type dialog fill the form's state fields, and submit() sends that state in one addTrace
 * call. On success it broadcasts which inquiry tab to select, schedules delayed follow-up dialogs,
 * and finishes the activity. confirmExit() handles leaving the page and can post a default record.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.fragment

import cn.callalin.android.core.utils.CollectionUtils
import utils.DateUtils2
import util.H5Launcher
import utils.NumberParser
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.ViewInflater
import datepicker.DateTimePicker
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.MarsPreferences
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConst
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.LabelModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.LabelModelByGroup
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.InquiryDetailsItemPresenter
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryDetailsItemView
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseApi
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel
import cn.callalin.android.mars.coach.business.tools.exam.listener.SingleChoiceWithDescClickedListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.TagsView
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.dialog.singlechoice.SingleChooseDialog
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.MemoryCache
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.mars.uicore.view.MarsFormEditText
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * 添加询价跟进记录的页面。
 */
class AddTraceDetailsFragment : MarsNoneLoadFragment() {

    /**
     * Required; onInflated finishes the activity when it is null, so later `inquiryInfo!!` uses
     * depend on that early return.
     */
    private var inquiryInfo: InquiryInfo? = null
    /**
     * Read from EXTRA_FROM_CALL; when true, leaving with an untouched form makes confirmExit post
     * a default record through autoTrace.
     */
    private var autoTraceEnabled = false
    private var scrollContainer: ScrollView? = null
    private var traceDetails: EditText? = null
    private var price: MarsFormEditText? = null
    private var labelContainer: LinearLayout? = null
    private var notifyTime: TextView? = null
    private var baomingTime: TextView? = null
    private var classType: TextView? = null
    private var cancel: TextView? = null
    private var ok: TextView? = null
    private var traceDetailsLayout: LinearLayout? = null
    private var notifyLayout: LinearLayout? = null
    private var classTypeLayout: LinearLayout? = null
    /**
     * Keyed by labelDisplayGroup; as a HashMap, it sets the row order in addLabel2View by key
     * iteration rather than by server order.
     */
    private val labelCategoryDict = HashMap<Int, LabelModelByGroup>()
    /**
     * At most one label is selected across all rows, because selecting in one TagsView clears
     * every other row.
     */
    private var selectedLabel: LabelModel? = null
    private val tagViews = LinkedList<TagsView>()
    /**
     * Stays null until the notify picker sets it; null sends no plan time and leaves the broadcast
     * tab index at 1.
     */
    private var traceTime: Long? = null
    private var baomingMillis: Long? = null
    /**
     * Index-aligned with modelList, so a dialog position maps straight to a CourseModel; empty
     * means the class types have not been fetched yet.
     */
    private var chooseItems = arrayListOf<SingleChooseItemModel>()
    private var modelList: List<CourseModel>? = null
    /**
     * Set only by choosing a class type; null is sent otherwise.
     */
    private var courseId: Long? = null

    override fun getContentLayout(): Int = R.layout.mars_student__follow_up_new

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        arguments?.let {
            inquiryInfo = it.getSerializable(InquiryConst.EXTRA.EXTRA_ITEM_MODE) as InquiryInfo?
            autoTraceEnabled = it.getBoolean(InquiryConst.EXTRA.EXTRA_FROM_CALL)
        }
        // Without an inquiry there is nothing to record, so the page closes before any view or
        // listener is set up.
        if (inquiryInfo == null) {
            activity?.finish()
            return
        }
        initView()
        val inquiryInfoView: InquiryDetailsItemView = findViewById(R.id.inquiryInfoView)
        InquiryDetailsItemPresenter(inquiryInfoView).bind(inquiryInfo)
        initListener()
        checkStudentGuide()
    }

    private fun initView() {
        traceDetails = findViewById(R.id.trace_details)
        price = findViewById(R.id.price)
        labelContainer = findViewById(R.id.label_container)
        scrollContainer = findViewById(R.id.scroll_container)
        notifyTime = findViewById(R.id.notify_time)
        baomingTime = findViewById(R.id.baoming_time)
        classType = findViewById(R.id.class_type)
        cancel = findViewById(R.id.cancel)
        ok = findViewById(R.id.ok)
        traceDetailsLayout = findViewById(R.id.trace_details_layout)
        notifyLayout = findViewById(R.id.notify_layout)
        classTypeLayout = findViewById(R.id.class_type_layout)
    }

    private fun initListener() {
        // Suggests a time 2 h 5 min ahead, e.g. opening the picker at 10:00 pre-selects 12:05.
        notifyTime?.setOnClickListener {
            DateTimePicker.Builder()
                .setType("datetime")
                .setDefaultTime(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2) + TimeUnit.MINUTES.toMillis(5))
                .setOnDateSetListener(object : DateTimePicker.OnDateSetListener {
                    override fun onDateSet(date: Date) {
                        // 如果是重新安排时间，则弹框提示
                        val info = inquiryInfo
                        // A positive traceTime on the inquiry means a plan already exists, so the
                        // user must confirm; cancelling the prompt keeps the earlier traceTime and
                        // text.
                        if (info == null || info.traceTime > 0) {
                            MarsAlertDialog.Builder()
                                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                                .setContent("确定要重新安排您对该学员的跟进计划时间吗？")
                                .setNegativeButtonText2("取消")
                                .setPositiveButtonText("确定")
                                .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                                    override fun onClick() {
                                        updateNotifyTime(date)
                                    }
                                })
                                .build().showDialog()
                        } else {
                            updateNotifyTime(date)
                        }
                    }

                })
                .build().show(activity?.supportFragmentManager, "")
        }

        // Date-only picker; baomingMillis keeps the picked instant, and the label shows only the
        // formatted date.
        baomingTime?.setOnClickListener {
            DateTimePicker.Builder()
                .setType("date")
                .setDefaultTime(System.currentTimeMillis())
                .setOnDateSetListener(object : DateTimePicker.OnDateSetListener {
                    override fun onDateSet(date: Date) {
                        baomingTime?.text = DateUtils2.formatDate(date.time)
                        baomingMillis = date.time
                    }
                })
                .build().show(activity?.supportFragmentManager, "")
        }

        classType?.setOnClickListener {
            chooseClassType()
        }
        cancel?.setOnClickListener {
            activity?.finish()
        }
        ok?.setOnClickListener {
            submit()
        }
    }

    private fun chooseClassType() {
        // Class types are fetched lazily on the first tap and cached in chooseItems; a failed
        // request only toasts, leaving the list empty so the next tap retries.
        if (chooseItems.isEmpty()) {
            val errorListener = { _: Int, errorMessage: String? ->
                ToastUtils.show(errorMessage)
            }
            runWithErrorCallbackFragment(this, {
                CourseApi().getReduceCourse()
            }, {
                updateClassTypes(it.itemList)
                showClassTypeDialog()
            }, errorListener, true, false, "正在获取班型数据...")
        } else {
            showClassTypeDialog()
        }
    }

    private fun showClassTypeDialog() {
        SingleChooseDialog.newInstance(chooseItems)
            .setListener(object : SingleChoiceWithDescClickedListener {
                override fun onChoiceClicked(position: Int) {
                    // Ignores a position with no matching model, e.g. when modelList is null or
                    // shorter than the items shown.
                    if (CollectionUtils.isNotEmpty(modelList) && position < modelList!!.size) {
                        val model = modelList!![position]
                        classType?.text = model.courseClassName
                        // Fills the editable price field from the course; submit later parses
                        // whatever the field then holds.
                        price?.setText(model.price.toString())
                        courseId = model.jiaxiaoCourseId
                    }
                }
            }).showDialog()
    }

    /**
     * modelList is replaced even with null, but chooseItems is only rebuilt for a non-null list,
     * so a null response leaves the old items while every click is ignored.
     */
    private fun updateClassTypes(courseModel: List<CourseModel>?) {
        modelList = courseModel
        courseModel?.let {
            chooseItems.clear()
            it.forEach { m ->
                val title = "${m.type}  ${m.courseClassName}  ￥${m.price}"
                val desc = m.pickUpTypeString + "  " + m.trainingTimeDesc + "  " + m.studentsPerCarDesc
                // Marks an item when the current class-type text contains its course name; this is
                // a substring test, so a name that appears inside another also matches.
                val isBest = classType?.text.toString().contains(m.courseClassName)
                chooseItems.add(SingleChooseItemModel(title, desc, isBest))
            }
        }
    }

    private fun updateNotifyTime(date: Date) {
        notifyTime?.text = DateUtils2.formatDateTime(date.time)
        traceTime = date.time
    }

    /**
     * Label loading is separate from inflation: on success the labels are first grouped, then one
     * row per group is added.
     */
    override fun onStartLoading() {
        val successListener = { items: List<LabelModel>? ->
            addLabels(items)
            addLabel2View()
        }
        runInBackgroundFragment(this, { InquiryApi().getLabels() }, successListener)
    }

    private fun addLabel2View() {
        labelCategoryDict.keys.forEach {
            val group = labelCategoryDict[it]

            // Each group gets its own inflated row with a title and a TagsView filled from the
            // group's list.
            val itemView = ViewInflater.inflate(activity, R.layout.mars_student__follow_label_group_view)
            labelContainer?.addView(itemView)

            val title = itemView.findViewById<TextView>(R.id.tv_category_name)
            val tagsView = itemView.findViewById<TagsView>(R.id.traceResult)
            title.text = group?.labelDisplayGroupName
            tagsView.setTagList(group?.list)
            // Deselecting a tag sets selectedLabel to null and hides every optional section;
            // selecting one clears all other rows, keeping one label across groups.
            tagsView.setOnItemSelectListener { model: TagsView.TagsViewItemModel ->
                selectedLabel = if (model.isSelected) model.tag as LabelModel? else null
                updateVisibility(selectedLabel?.followGroup)
                tagViews.forEach { view ->
                    if (view != tagsView) {
                        view.clear()
                    }
                }
            }
            // Every row is recorded so later selections can clear the rows other than their own.
            tagViews.add(tagsView)
        }
    }

    /**
     * Groups labels by labelDisplayGroup in arrival order; the first label seen in a group names
     * it. E.g. A(g1), B(g2), C(g1) gives g1:[A, C] and g2:[B].
     */
    private fun addLabels(items: List<LabelModel>?) {
        labelCategoryDict.clear()
        items?.forEach {
            val groupType = it.labelDisplayGroup
            if (!labelCategoryDict.containsKey(groupType)) {
                labelCategoryDict[groupType] = LabelModelByGroup(groupType, it.labelDisplayGroupName)
            }
            // Each tag wraps its LabelModel as its tag object, which the select listener casts
            // back to LabelModel.
            labelCategoryDict[groupType]?.list?.add(TagsView.TagsViewItemModel(it.labelName, it, false))
        }
    }

    private fun toTagItems(list: List<LabelModel>): List<TagsView.TagsViewItemModel> {
        val items = ArrayList<TagsView.TagsViewItemModel>()
        for (label in list) {
            items.add(TagsView.TagsViewItemModel(label.labelName, label, false))
        }
        return items
    }

    /**
     * followGroup 1 shows the details and notify sections, 3 shows the class-type section, and
     * null or any other value hides all three. Hidden fields keep their values and are still sent
     * by submit.
     */
    private fun updateVisibility(groupType: Int?) {
        if (groupType == null) {
            traceDetailsLayout?.visibility = View.GONE
            notifyLayout?.visibility = View.GONE
            classTypeLayout?.visibility = View.GONE
        } else if (groupType == 3) {
            traceDetailsLayout?.visibility = View.GONE
            notifyLayout?.visibility = View.GONE
            classTypeLayout?.visibility = View.VISIBLE
            // Scrolls to the bottom so the section just shown is on screen.
            scrollContainer?.fullScroll(ScrollView.FOCUS_DOWN)
        } else if (groupType == 1) {
            traceDetailsLayout?.visibility = View.VISIBLE
            notifyLayout?.visibility = View.VISIBLE
            classTypeLayout?.visibility = View.GONE
            scrollContainer?.fullScroll(ScrollView.FOCUS_DOWN)
        } else {
            traceDetailsLayout?.visibility = View.GONE
            notifyLayout?.visibility = View.GONE
            classTypeLayout?.visibility = View.GONE
        }
    }

    /**
     * The label is the only input submit requires; the other fields may stay empty.
     */
    private fun checkLabelSelected(): Boolean {
        return if (selectedLabel == null) {
            ToastUtils.show("请标记本次跟进的询价状态")
            false
        } else {
            true
        }
    }

    private fun submit() {
        if (!checkLabelSelected()) {
            return
        }
        // A false result does nothing, so the page stays open with its input.
        val onSuccess = { r: Boolean ->
            if (r) {
                // A label equal to InquiryConst.PAGE_SIZE starts bingToMyStudent instead of the
                // plain success toast.
                if (selectedLabel!!.label != InquiryConst.PAGE_SIZE) {
                    ToastUtils.show("添加跟进成功")
                } else {
                    bingToMyStudent()
                }
                // 选中询价列表对应的标签页
                var index = 1
                var group = 2
                traceTime?.let {
                    if (!DateUtils.isToday(it)) {
                        val now = Calendar.getInstance()
                        val nowGroup = Calendar.getInstance()
                        nowGroup.timeInMillis = it
                        group = if (nowGroup.after(now)) 3 else 1
                    }
                    index = 0
                }
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("my.inquiry.tab.ACTION_SELECT_TAB").apply {
                    putExtra("ex|tab_index", index)
                    putExtra("ex|group_index", group)
                })
                // Runs before finish(); its dialogs are posted with a delay, so they appear after
                // the finish has been requested.
                navigateAfterSubmitCheck()
                activity?.finish()
            }
        }
        runWithErrorCallbackFragment(this, {
            val api = InquiryApi()
            // The price falls back to 0 when empty or not a number; traceTime, courseId and
            // baomingMillis may be null when their pickers were never used.
            api.addTrace(inquiryInfo!!.baomingId, selectedLabel!!.label, traceTime, traceDetails?.text.toString(), courseId, NumberParser.parseInt(price?.text.toString(), 0), baomingMillis)
        }, onSuccess, { _, errorMessage -> ToastUtils.show(errorMessage) }, true, false, "正在提交...")
    }

    /**
     * 提交成功后，检测和处理后续操作
     */
    private fun navigateAfterSubmitCheck() {
        // Follow-up dialogs appear only for a logged-in user.
        if (MarsUserManager.getInstance().isLoggedIn) {
            if (selectedLabel!!.label == InquiryConst.PAGE_SIZE) {
                // Resets the flag that checkStudentGuide may have set to true before the guide
                // dialog is shown.
                MemoryCache.getInstance().put(InquiryConst.NEED_SHOW_GUIDE_KEY, false)// 展示学员须知
                // Runs 500 ms later, after finish() has already been issued at the end of the
                // success handler. The follow-up dialogs therefore take their context from
                // CallalinConfig rather than this fragment.
                ToastUtils.postDelayed({
                    showStudentGuide()
                }, 500)
            } else if (selectedLabel!!.labelName == "已报过名" || selectedLabel!!.labelName == "报名失败") {
                ToastUtils.postDelayed({
                    val labelName = selectedLabel!!.labelName
                    showSubscribeWxIfNeeded(labelName)
                }, 500)
            }
        }
    }

    /**
     * Binding runs in the background; a toast appears only when the returned id is positive, and a
     * result of 0 or less is silent.
     */
    private fun bingToMyStudent() {
        val onSuccessListener = { id: Long ->
            if (id > 0) {
                ToastUtils.show("该学员已添加至您的学员管理")
            }
        }
        runInBackgroundFragment(this, {
            InquiryApi().fetchBindId(inquiryInfo!!.baomingId)
        }, onSuccessListener)
    }

    /**
     * Returns false when every input is untouched, and true after showing the discard prompt,
     * whose confirm button finishes the activity itself.
     */
    fun confirmExit(): Boolean {
        if (selectedLabel == null
                && traceTime == null
                && TextUtils.isEmpty(traceDetails?.text)
                && courseId == null
                && TextUtils.isEmpty(price?.text)
                && baomingMillis == null
        ) {
            // Only an untouched form in call mode posts the default record; a partly filled form
            // never does.
            if (autoTraceEnabled) {
                autoTrace()
            }
            return false
        }
        AlertDialog.Builder(context!!)
            .setMessage("退出将不会保存您所填写的信息，确定退出吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", DialogInterface.OnClickListener { _, _ ->
                activity?.finish()
            })
            .create()
            .show()
        return true
    }

    /**
     * 未填写任何信息退出时，自动提交一条默认跟进
     */
    private fun autoTrace() {
        // Fire-and-forget: sends the MAX_COUNT label with every optional field null and ignores
        // the result.
        runInBackgroundFragment(this, { InquiryApi().addTrace(inquiryInfo!!.baomingId, InquiryConst.MAX_COUNT, null, null, null, null, null) }, { _ -> })
    }

    private fun checkStudentGuide() {
        // When MarsPreferences.consumeBoolean gives true for GUIDE_SHOWED_KEY, the in-memory
        // NEED_SHOW_GUIDE_KEY flag is set for this session.
        if (MarsPreferences.consumeBoolean(InquiryConst.GUIDE_SHOWED_KEY, false)) {
            MemoryCache.getInstance().put(InquiryConst.NEED_SHOW_GUIDE_KEY, true)
        }
    }

    /**
     * Logs one event when the dialog opens and another when its button opens the guide page.
     */
    private fun showStudentGuide() {
        MarsAlertDialog.Builder().setButtonMode(MarsAlertDialog.ButtonMode.SINGLE_BUTTON)
                .setTitle("新学员须知")
                .setContent("第一时间告知你的学员考驾照的流程吧~")
                .setSingleButtonText("立即告知")
                .setConfirmListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        H5Launcher.open(CallalinConfig.getContext(), "https://share-m.example/activity/student-guide/")
                        MarsUtils.onEvent("新学员须知-立即告知-学员须知弹窗")
                    }
                }).build().showDialog()
        MarsUtils.onEvent("新学员须知-报名成功-学员须知弹窗呼出")
    }

    private fun showSubscribeWxIfNeeded(source: String) {
        // Skipped for pending-register users; afterwards the MemoryCache flag stops it from
        // showing again while that cache entry lasts.
        if (!MarsUserManager.getInstance().isPendingRegister && !MemoryCache.getInstance().getBoolean("OL_ASK_PRICE_SUBSCRIBE_WX_NEW_TAB")) {
            showSubscribeWxDialog(source)
            MemoryCache.getInstance().put("OL_ASK_PRICE_SUBSCRIBE_WX_NEW_TAB", true)
        }
    }

    private fun showSubscribeWxDialog(source: String) {
        // Both the dialog and its view are built on the current activity, not this fragment's.
        val dialog = Dialog(CallalinConfig.getCurrentActivity(), R.style.dialogTheme)
        val view = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars_student__subscribe_wx_dialog, null)
        // Tapping the button dismisses the dialog, copies the account, and logs the tap with the
        // label name as its source.
        view.findViewById<View>(R.id.subscribe_wx).setOnClickListener {
            dialog.dismiss()
            MarsUtils.copyWechatAccount("example_wx_account")
            MarsUtils.onEvent("公众号-关注公众号-" + source + "-公众号弹窗")
        }
        dialog.setContentView(view)
        dialog.show()

        MarsUtils.onEvent("公众号-" + source + "-公众号弹窗呼出")
    }

    companion object {
        /**
         * fromCall defaults to false; a null inquiryInfo is accepted here, but the fragment then
         * closes its activity on inflate.
         */
        fun newInstance(inquiryInfo: InquiryInfo?, fromCall: Boolean = false): AddTraceDetailsFragment {
            val fragment = AddTraceDetailsFragment()
            val args = Bundle()
            args.putSerializable(InquiryConst.EXTRA.EXTRA_ITEM_MODE, inquiryInfo)
            args.putBoolean(InquiryConst.EXTRA.EXTRA_FROM_CALL, fromCall)
            fragment.arguments = args
            return fragment
        }
    }
}
