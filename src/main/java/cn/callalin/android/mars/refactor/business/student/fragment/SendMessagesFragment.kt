/*
 * Lets the user pick students, choose or edit an SMS template, and send one text to every chosen
 * phone. onContentViewCreated builds the views, the presenter and the adapter, then loads
 * templates through MessageTemplateApi on a background call. The adapter and the edit presenter
 * both report back through one EditMessageListener, which selects, updates, creates or deletes
 * templates on the server and mirrors the result in the adapter's list. That list is shared state:
 * server templates followed by an AddNewMessageTemplateItemModel placeholder that acts as the add
 * button, and creation and the template limit both count on it being last.
 */
package cn.callalin.android.mars.refactor.business.student.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.coach.activity.SelectStudentSendMessageActivity
import cn.callalin.android.mars.refactor.business.student.activity.AddMessageTemplateActivity
import cn.callalin.android.mars.refactor.business.student.adapter.MessageTemplateAdapter
import cn.callalin.android.mars.refactor.business.student.http.MessageTemplateApi
import cn.callalin.android.mars.refactor.business.student.listener.EditMessageListener
import cn.callalin.android.mars.refactor.business.student.mvp.model.AddNewMessageTemplateItemModel
import cn.callalin.android.mars.refactor.business.student.mvp.model.MessageTemplateItemModel
import cn.callalin.android.mars.refactor.business.student.mvp.presenter.EditMessageTemplatePresenter
import cn.callalin.android.mars.refactor.business.student.mvp.view.EditMessageTemplateView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.recycle_view.GridSpacesItemDecoration
import cn.callalin.android.mars.refactor.common.utils.MessageUtils
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.runInBackgroundWithError

import com.alibaba.fastjson.JSON

import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

/**
 * Its layout must hold the ids looked up in initView, and templates are reloaded whenever a
 * REQUEST_CODE_EDIT_TEMPLATE result comes back.
 */
class SendMessagesFragment : MarsAsyncLoadFragment() {

    private lateinit var selectStudentView: FrameLayout

    private lateinit var selectedStudents: TextView

    private lateinit var editTemplateView: EditMessageTemplateView

    private lateinit var templateContainer: RecyclerView
    private lateinit var sendMessage: TextView

    private lateinit var messageTemplateAdapter: MessageTemplateAdapter
    private lateinit var editTemplatePresenter: EditMessageTemplatePresenter

    /**
     * Number of default templates in the last loaded list. It is recounted only in
     * loadMessageTemplate and is used to leave defaults out of the 10-template limit.
     */
    private var defaultTemplateCount: Int = 0
    /**
     * Replaced as a whole on each non-empty student-picker result. The send button reads each
     * entry's phone from it.
     */
    private val selectedStudentList = arrayListOf<StudentItem>()

    /**
     * One instance is given to both the presenter and the adapter, so taps on the grid and actions
     * in the edit panel run through the same handlers.
     */
    private val listener = object : EditMessageListener {
        override fun onTemplateIdSelected(id: Long) {
            // Only positive ids lead to the confirmation dialog. Deletion runs only from its
            // positive button, so cancelling leaves the server and the list untouched.
            if (id > 0) {
                AlertDialog.Builder(context!!)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认") { _, _ -> deleteMessageTemplate(id) }
                        .setTitle("提示")
                        .setMessage("删除模板后将不可恢复，确认删除吗？")
                        .show()
            }
        }

        override fun onTemplateSelectChanged(model: MessageTemplateItemModel?, selected: Boolean) {
            if (model != null) {
                val data = messageTemplateAdapter.data
                // One pass keeps at most one template selected. The item equal to model takes the
                // new flag and every other item is cleared. The match uses ==, so it depends on
                // MessageTemplateItemModel's equals.
                data.forEach { it1 ->
                    if (model == it1) {
                        it1.isSelected = selected
                        //选中之后应该绑定它到当前的编辑面板
                        if (selected) {
                            editTemplatePresenter.bindModel(model)
                            // A selected default template gets DEFAULT_SELECTED and any other gets
                            // COMMON_SELECTED. Deselecting always applies COMMON_UNSELECTED,
                            // whatever the template type.
                            if (model.isDefaultTemplate) {
                                editTemplatePresenter.applyEditState(EditMessageTemplatePresenter.Companion.EditState.DEFAULT_SELECTED)
                            } else {
                                editTemplatePresenter.applyEditState(EditMessageTemplatePresenter.Companion.EditState.COMMON_SELECTED)
                            }
                        } else {
                            editTemplatePresenter.applyEditState(EditMessageTemplatePresenter.Companion.EditState.COMMON_UNSELECTED)
                        }
                    } else {
                        it1.isSelected = false
                    }
                }
                messageTemplateAdapter.notifyDataSetChanged()
            }
        }

        override fun onTemplateContentChanged(model: MessageTemplateItemModel?, content: String?) {
            // Changes are ignored while the list is empty. The model's content is changed in place
            // before the server call, so the grid shows the new text even if the update then
            // fails.
            if (!CollectionUtils.isEmpty(messageTemplateAdapter.data)) {
                if (model != null) {
                    model.content = content
                    updateMessageTemplate(model)
                }
            }
        }

        override fun addNewTemplate() {
            // Counts user-made templates as total minus defaults minus the placeholder. For
            // example, 3 defaults, 10 custom and the placeholder make 14 items, and 14 - 3 - 1 =
            // 10 blocks adding.
            val count = messageTemplateAdapter.data.size - defaultTemplateCount - 1
            if (count >= 10) {
                AlertDialog.Builder(context!!)
                        .setPositiveButton("我知道了") { _, _ -> }
                        .setMessage("新建短信模板数量已经达到10个，不能继续添加了。")
                        .show()
            } else {
                val activity = CallalinConfig.getCurrentActivity()
                // The request code is what onActivityResult checks to reload the list and select
                // the returned template.
                AddMessageTemplateActivity.launch(activity, REQUEST_CODE_EDIT_TEMPLATE)
            }
        }

        override fun saveAsNewTemplate(keyword: String?) {
            // Same limit as addNewTemplate. Saving the panel's text as a template counts toward
            // the same 10.
            val count = messageTemplateAdapter.data.size - defaultTemplateCount - 1
            if (count >= 10) {
                AlertDialog.Builder(context!!)
                        .setPositiveButton("我知道了") { _, _ -> }
                        .setMessage("新建短信模板数量已经达到10个，不能继续添加了。")
                        .show()
            } else {
                // The title field is built in code as the dialog's view. LengthFilter(6) caps
                // input at 6 characters, and the positive button enforces the lower bound of 2.
                val titleEditText = EditText(context)
                val filters = arrayOf(InputFilter.LengthFilter(6))
                titleEditText.hint = "请输入标签名称，2至6个字"
                titleEditText.hintTextColor = Color.parseColor("#999999")
                titleEditText.textColor = Color.parseColor("#333333")
                titleEditText.filters = filters
                AlertDialog.Builder(context!!)
                        .setPositiveButton("确认") { _, _ ->
                            val title = titleEditText.text.toString()
                            // Checks run in order: empty, then shorter than 2. Only a title of 2
                            // to 6 characters reaches createMessageTemplate.
                            if (StringUtils.isEmpty(title)) {
                                ToastUtils.showToast("标题不能为空")
                            } else if (title.length < 2) {
                                ToastUtils.showToast("标题不能少于2个字")
                            } else {
                                // The new model is built from the entered title and the keyword
                                // passed in from the edit panel. Selection and insertion happen
                                // only after the server returns the created item.
                                createMessageTemplate(MessageTemplateItemModel(title, keyword))
                            }
                        }
                        .setView(titleEditText)
                        .show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val extraData = data
        // Only results with RESULT_OK and a non-null Intent are handled. Both request codes are
        // checked against the same result.
        if (null != extraData && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_EDIT_TEMPLATE) {
                // Reloads the whole list and selects the returned id. A missing extra yields -1,
                // which loadMessageTemplate treats as "select nothing".
                loadMessageTemplate(extraData.getLongExtra(AddMessageTemplateFragment.getExtraTemplateId(), -1))
            }

            if (requestCode == REQUEST_CODE_SELECT_STUDENT) {
                // The picker returns the students as a JSON array string, parsed with fastjson. An
                // empty list leaves the earlier selection and its label unchanged.
                val students: List<StudentItem> = JSON.parseArray(extraData.getStringExtra("__extra_selected_student_list"), StudentItem::class.java)
                if (!CollectionUtils.isEmpty(students)) {
                    selectedStudentList.clear()
                    selectedStudentList.addAll(students)

                    // The label is the first student's name, "等", the count and "人". For example,
                    // three students with the first named A give "A等3人".
                    val name = StringBuilder().append(students[0].name).append("等").append(students.size).toString() + "人"
                    selectedStudents.text = name
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the students held by StudentManager when this screen goes away.
        StudentManager.getInstance().clearCurrentStudents()
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_send_group_message
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        // Order matters. initView must create the adapter before initData adds the placeholder,
        // and loadMessageTemplate then replaces the list. Passing -1 loads without preselecting a
        // template.
        initView()
        initListener()
        initData()
        loadMessageTemplate(-1)
    }

    private fun initView() {
        // Each lookup is cast to a non-null type, so a null root view throws here. This runs only
        // from onContentViewCreated.
        selectStudentView = view?.findViewById<View>(R.id.select_student_view) as FrameLayout
        selectedStudents = view?.findViewById<View>(R.id.selected_student_name) as TextView
        editTemplateView = view?.findViewById<View>(R.id.edit_template_view) as EditMessageTemplateView
        templateContainer = view?.findViewById<View>(R.id.message_template_container) as RecyclerView
        // Three-column grid with 12dp horizontal spacing from GridSpacesItemDecoration.
        templateContainer.layoutManager = GridLayoutManager(context!!, 3)
        val dividerLine: Int = DimenUtils.dip2px(12f)
        templateContainer.addItemDecoration(GridSpacesItemDecoration(dividerLine, 0, 3, false))
        sendMessage = view?.findViewById<View>(R.id.send_messages) as TextView
        editTemplatePresenter = EditMessageTemplatePresenter(editTemplateView, listener)
        // The presenter starts with no model bound until a template is selected, loaded with an
        // id, or created.
        editTemplatePresenter.bindModel(null)
        messageTemplateAdapter = MessageTemplateAdapter(listener)
        // Starts from an empty list so initData can add the placeholder before any server data
        // arrives.
        messageTemplateAdapter.setData(arrayListOf())
        templateContainer.adapter = messageTemplateAdapter
    }

    private fun initListener() {
        selectStudentView.onClick {
            val activity = CallalinConfig.getCurrentActivity()
            SelectStudentSendMessageActivity.launch(activity, REQUEST_CODE_SELECT_STUDENT)
        }
        sendMessage.onClick {
            // Checks run in order: no students, empty content, then content shorter than 4
            // characters. Only if all pass are phones gathered and the SMS sent.
            if (CollectionUtils.isEmpty(selectedStudentList)) {
                ToastUtils.showToast("请选择学员")
            } else if (StringUtils.isEmpty(editTemplatePresenter.getMessageContent())) {
                ToastUtils.showToast("短信内容不能为空")
            } else if (editTemplatePresenter.getMessageContent()!!.length < 4) {
                ToastUtils.showToast("短信内容不能少于4个字")
            } else {
                val phones = arrayListOf<String>()
                selectedStudentList.forEach {
                    phones.add(it.phone)
                }
                // Appends a signature line with the current user's name to the template text. This
                // full text is what MessageUtils.sendSms receives for all phones.
                val message = StringBuilder().append(editTemplatePresenter.getMessageContent()).append("\n---我是").append(MarsUserManager.getInstance().getUser()?.name).append("教练").toString()
                MessageUtils.sendSms(phones, message)

                // Logs the number of selected students as the event's double1 value.
                MarsUtils.logEventWithParams("群发短信-选择学员人数", mapOf("double1" to selectedStudentList.size))
            }
        }
    }

    private fun initData() {
        // Shows the add button as the only grid item until the first load finishes.
        messageTemplateAdapter.data.add(AddNewMessageTemplateItemModel())
        messageTemplateAdapter.notifyDataSetChanged()
    }

    private fun loadMessageTemplate(id: Long) {
        val activity = this
        // runInBackgroundWithError runs the first block off the UI path and then passes its result
        // to the second block. On error, the third block receives a message to show.
        runInBackgroundWithError(activity,
                {
                    MessageTemplateApi().run {
                        listTemplates()
                    }
                },
                { data ->
                    if (data == null) {
                        ToastUtils.showToast("无法获取模板信息")
                    } else {
                        // Replaces the list with the server's templates and then puts the
                        // placeholder back at the end, keeping it last.
                        messageTemplateAdapter.data.clear()
                        messageTemplateAdapter.data.addAll(data)
                        //为了模拟添加按钮效果，新增一个数据
                        messageTemplateAdapter.data.add(AddNewMessageTemplateItemModel())

                        val defaultTemplates = messageTemplateAdapter.data.filter {
                            it.isDefaultTemplate
                        }
                        // Reset before counting, so a reload never adds to the old total.
                        defaultTemplateCount = 0
                        defaultTemplates.forEach { _ ->
                            defaultTemplateCount += 1
                        }
                        messageTemplateAdapter.notifyDataSetChanged()

                        // Only for id >= 0, the matching item is selected and bound.
                        // COMMON_SELECTED is applied even when no item matched.
                        if (id >= 0) {
                            messageTemplateAdapter.data.forEach { it1 ->
                                if (it1.id == id) {
                                    editTemplatePresenter.bindModel(it1)
                                    it1.isSelected = true
                                } else {
                                    it1.isSelected = false
                                }
                            }
                            editTemplatePresenter.applyEditState(EditMessageTemplatePresenter.Companion.EditState.COMMON_SELECTED)
                            messageTemplateAdapter.notifyDataSetChanged()
                        }
                    }
                },
                { _, message ->
                    ToastUtils.showToast(message)
                })
    }

    private fun updateMessageTemplate(data: MessageTemplateItemModel) {
        val activity = this
        runInBackgroundWithError(activity,
                {
                    MessageTemplateApi().run {
                        updateTemplate(data)
                    }
                },
                { success ->
                    if (success) {
                        // After a successful update, the edited template is selected again and
                        // rebound to the panel. This branch does not call notifyDataSetChanged.
                        messageTemplateAdapter.data.forEach { it1 ->
                            if (it1.id == data.id) {
                                it1.isSelected = true
                                editTemplatePresenter.bindModel(it1)
                            } else {
                                it1.isSelected = false
                            }
                        }
                        ToastUtils.showToast("更新成功")
                    } else {
                        ToastUtils.showToast("更新失败")
                    }
                },
                { _, message ->
                    ToastUtils.showToast(message)
                })
    }

    private fun createMessageTemplate(data: MessageTemplateItemModel) {
        val activity = this
        runInBackgroundWithError(activity,
                {
                    MessageTemplateApi().run {
                        createTemplate(data)
                    }
                },
                { created ->
                    if (created != null) {
                        // Inserts at size - 1, just before the placeholder, so the add button
                        // stays last. With 4 templates plus the placeholder, the new item goes to
                        // index 4 and the placeholder moves to 5.
                        messageTemplateAdapter.data.add(messageTemplateAdapter.data.size - 1, created)
                        // Selects the new template by id and binds it, so the panel edits it right
                        // away.
                        messageTemplateAdapter.data.forEach { it1 ->
                            if (it1.id == created.id) {
                                it1.isSelected = true
                                editTemplatePresenter.bindModel(it1)
                            } else {
                                it1.isSelected = false
                            }
                        }
                        editTemplatePresenter.applyEditState(EditMessageTemplatePresenter.Companion.EditState.COMMON_SELECTED)
                        messageTemplateAdapter.notifyDataSetChanged()
                        ToastUtils.showToast("创建成功")
                    } else {
                        ToastUtils.showToast("创建失败")
                    }
                },
                { _, message ->
                    ToastUtils.showToast(message)
                })
    }

    private fun deleteMessageTemplate(id: Long) {
        val activity = this
        runInBackgroundWithError(activity,
                {
                    MessageTemplateApi().run {
                        deleteTemplate(id)
                    }
                },
                { data ->
                    if (data) {
                        // Matches are collected first and removed afterwards, so the list is not
                        // changed while it is being filtered. Every item with that id is removed.
                        val shouldRemove = messageTemplateAdapter.data.filter {
                            it.id == id
                        }
                        shouldRemove.forEach {
                            messageTemplateAdapter.data.remove(it)
                        }
                        messageTemplateAdapter.notifyDataSetChanged()
                        ToastUtils.showToast("删除成功")
                    } else {
                        ToastUtils.showToast("删除失败")
                    }
                },
                { _, message ->
                    ToastUtils.showToast(message)
                })
    }

    companion object {
        /**
         * These two codes tell the results of the student picker and the template editor apart in
         * onActivityResult.
         */
        private const val REQUEST_CODE_SELECT_STUDENT = 0x908
        private const val REQUEST_CODE_EDIT_TEMPLATE = 0x3225
    }
}
