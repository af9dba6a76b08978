/*
 * Runs a bulk SMS screen where the user picks students in another activity, picks or writes the
 * message text through a template grid and an editing view, then sends that text to the students'
 * phone numbers. The templates live in messageTemplateAdapter.data, which is loaded from
 * MessageTemplateApi and ends with one AddNewMessageTemplateItemModel tile. The listener object
 * sends events from the grid and the editor to the create, update, delete and selection methods.
 * Those methods mark one matching item as selected and bind it into editTemplatePresenter. Results
 * from the two launched activities come back through onActivityResult, which either fills
 * studentList or reloads the templates.
 */
package cn.callalin.android.mars.coach.business.tools.student.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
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
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectStudentSendMessageActivity
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.business.tools.student.activity.AddMessageTemplateActivity
import cn.callalin.android.mars.coach.business.tools.student.adapter.MessageTemplateAdapter
import cn.callalin.android.mars.coach.business.tools.student.http.MessageTemplateApi
import cn.callalin.android.mars.coach.business.tools.student.listener.EditMessageListener
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.AddNewMessageTemplateItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.MessageTemplateItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.presenter.EditMessageTemplatePresenter
import cn.callalin.android.mars.coach.business.tools.student.mvp.presenter.EditMessageTemplatePresenter.Companion.EditState
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.EditMessageTemplateView
import cn.callalin.android.mars.coach.common.recycle_view.GridSpacesItemDecoration
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.api.DecryptDataApi
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.core.kt.runWithExceptionCallback
import cn.callalin.android.mars.core.util.MessageUtils
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import com.alibaba.fastjson.JSON
import views.ViewBackgroundUtils
import ui.ViewClickBinder

/**
 * 短信群发页面，短信只可以发给学员
 */
class SendMessagesFragment : MarsNoneLoadFragment() {
    /**
     * The request codes tell the two activity results apart in onActivityResult.
     */
    companion object{
        const val REQUEST_SELECT_STUDENT = 2312
        const val REQUEST_ADD_MESSAGE_TEMPLATE = 12837
    }
    private lateinit var selectStudentView: FrameLayout
    private lateinit var selectedStudents: TextView
    private lateinit var editTemplateView: EditMessageTemplateView
    private lateinit var templateContainer: RecyclerView
    private lateinit var sendMessage: TextView

    private lateinit var messageTemplateAdapter: MessageTemplateAdapter
    private lateinit var editTemplatePresenter: EditMessageTemplatePresenter
    /**
     * Number of default templates in the adapter data, used with the trailing add tile to count
     * user-made templates against the limit of 10. Only loadMessageTemplate recomputes it.
     */
    private var defaultTemplateCount:Int = 0
    /**
     * Students returned by the selection activity; each non-empty result replaces the whole list,
     * and the send button refuses to run while it is empty.
     */
    private val studentList = ArrayList<StudentItem>()
    /**
     * After the server confirms the delete, every item with that id is removed locally. Matches
     * are gathered first and removed afterwards, because removing from the list while forEach
     * iterates over it would throw ConcurrentModificationException.
     */
    private fun deleteMessageTemplate(id : Long) {
        this.runWithErrorCallbackFragment({
            MessageTemplateApi().deleteTemplate(id)
        }, { isSuccess ->
            if (isSuccess) {
                val deleteList = ArrayList<MessageTemplateItemModel>()
                messageTemplateAdapter.data.forEach {
                    if (it.id == id) {
                        deleteList.add(it)
                    }
                }
                deleteList.forEach { messageTemplateAdapter.data.remove(it) }
                messageTemplateAdapter.notifyDataSetChanged()
                ToastUtils.showToast("删除成功")
            } else {
                ToastUtils.showToast("删除失败")
            }
        }, { _: Int, errorMessage: String? ->
            ToastUtils.showToast(errorMessage)
        })
    }
    /**
     * needSelectedButNotLoaded is the id to select after loading, or a negative value for no
     * selection; the first load in onContentViewCreated passes -1, and so does onActivityResult
     * when the extra is missing.
     */
    private fun loadMessageTemplate(needSelectedButNotLoaded : Long) {
        this.runWithErrorCallbackFragment({
            MessageTemplateApi().getTemplateList()
        }, { list ->
            if (list == null) {
                ToastUtils.showToast("无法获取模板信息")
                return@runWithErrorCallbackFragment
            }
            // The list is replaced rather than merged, so repeated loads never duplicate
            // templates, and the add tile is appended again at the end.
            messageTemplateAdapter.data.clear()
            messageTemplateAdapter.data.addAll(list)
            //在列表末尾添加新建模板的入口
            messageTemplateAdapter.data.add(AddNewMessageTemplateItemModel())
            // Example: 3 default templates, 2 user templates and the tile give 6 items with
            // defaultTemplateCount 3, so the limit check counts 6 - 3 - 1 = 2 user templates.
            defaultTemplateCount = 0
            messageTemplateAdapter.data.forEach { if(it.isDefaultTemplate) defaultTemplateCount++ }
            messageTemplateAdapter.notifyDataSetChanged()
            // Each item whose id matches is bound and marked selected, and every other item is
            // cleared; the editor is then put into the common selected state.
            if(needSelectedButNotLoaded >= 0){
                for(item in messageTemplateAdapter.data){
                    if(item.id == needSelectedButNotLoaded){
                        editTemplatePresenter.bind(item)
                        item.isSelected = true
                    }else{
                        item.isSelected = false
                    }
                }
                editTemplatePresenter.applySelectState(EditState.COMMON_SELECTED)
                messageTemplateAdapter.notifyDataSetChanged()
            }
        }, { _: Int, errorMessage: String? ->
            ToastUtils.showToast(errorMessage)
        })
    }
    /**
     * On success, the item with the same id becomes the only selected one and is rebound to the
     * editor; a failure leaves the selection as it was.
     */
    private fun updateMessageTemplate(item : MessageTemplateItemModel){
        this.runWithErrorCallbackFragment({
            MessageTemplateApi().updateTemplate(item)
        }, { isSuccess ->
            if(isSuccess){
                for(template in messageTemplateAdapter.data){
                    if(template.id == item.id){
                        template.isSelected = true
                        editTemplatePresenter.bind(template)
                    }else{
                        template.isSelected = false
                    }
                }
                ToastUtils.showToast("更新成功")
            }else{
                ToastUtils.showToast("更新失败")
            }
        }, { _: Int, errorMessage: String? ->
            ToastUtils.showToast(errorMessage)
        })
    }
    /**
     * The created template comes back from the server with its id and is then selected in the
     * editor.
     */
    private fun createMessageTemplate(item : MessageTemplateItemModel) {
        this.runWithErrorCallbackFragment({
            MessageTemplateApi().createTemplate(item)
        }, { each ->
            if(each != null){
                // Inserting at size - 1 keeps the add tile last; for example, with 5 items the new
                // template goes to index 4 and the tile moves to index 5.
                messageTemplateAdapter.data.add(messageTemplateAdapter.data.size - 1, each)
                for(template in messageTemplateAdapter.data){
                    if(template.id == each.id){
                        template.isSelected = true
                        editTemplatePresenter.bind(template)
                    }else{
                        template.isSelected = false
                    }
                }
                editTemplatePresenter.applySelectState(EditState.COMMON_SELECTED)
                messageTemplateAdapter.notifyDataSetChanged()
                ToastUtils.showToast("创建成功")
            }else{
                ToastUtils.showToast("创建失败")
            }
        },{ _: Int, errorMessage: String? ->
            ToastUtils.showToast(errorMessage)
        })
    }
    /**
     * One listener is shared by the presenter and the adapter, so events from both the editor and
     * the grid go through these methods.
     */
    private val listener = object : EditMessageListener {
        override fun onTemplateIdSelected(templateId: Long) {
            // Ids of zero or less are ignored; the delete only runs after the user confirms the
            // dialog.
            if(templateId <= 0)return
            AlertDialog.Builder(context!!).setNegativeButton("取消",null)
                    .setPositiveButton("确认",{
                        dialog,_ -> deleteMessageTemplate(templateId)
                    }).setTitle("提示").setMessage("删除模板后将不可恢复，确认删除吗？").show()
        }

        override fun onContentChanged(content: String?) {
            // The size minus the default templates minus the add tile gives the number of user
            // templates; for example, 2 defaults, 10 user templates and the tile give 13 - 2 - 1 =
            // 10, which blocks adding another.
            if(messageTemplateAdapter.data.size - defaultTemplateCount - 1>= 10){
                AlertDialog.Builder(context!!).setPositiveButton("我知道了",{ _, _->}).setMessage("新建短信模板数量已经达到10个，不能继续添加了。").show()
                return
            }
            // The title field is built in code; the length filter caps it at 6 characters and the
            // checks below reject empty titles and titles shorter than 2, so accepted titles have
            // 2 to 6 characters. The dialog closes on the positive button even when a title is
            // rejected.
            val titleEdit = EditText(context)
            val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            titleEdit.hint = "请输入标签名称，2至6个字"
            ViewBackgroundUtils.setHintTextColor(titleEdit, Color.parseColor("#999999"))
            ViewBackgroundUtils.setTextColor(titleEdit, Color.parseColor("#333333"))
            //给文本设置最大长度信息
            titleEdit.filters = filters
            AlertDialog.Builder(context!!).setPositiveButton("确认") { _, _ ->
                val title = titleEdit.text.toString()
                if (StringUtils.isEmpty(title)) {
                    ToastUtils.showToast("标题不能为空")
                    return@setPositiveButton
                }
                if(title.length < 2){
                    ToastUtils.showToast("标题不能少于2个字")
                    return@setPositiveButton
                }
                createMessageTemplate(MessageTemplateItemModel(title,content))
            }.setView(titleEdit).show()
        }

        override fun onEditCancelled() {
            if(messageTemplateAdapter.data.size - defaultTemplateCount - 1>= 10){
                AlertDialog.Builder(context!!).setPositiveButton("我知道了",{ _, _->}).setMessage("新建短信模板数量已经达到10个，不能继续添加了。").show()
                return
            }
            // Uses the same limit check as above, then opens the add screen, whose result returns
            // through onActivityResult with REQUEST_ADD_MESSAGE_TEMPLATE.
            AddMessageTemplateActivity.start(CallalinConfig.getCurrentActivity(), REQUEST_ADD_MESSAGE_TEMPLATE)
        }

        // Items are matched with ==, which is the model's equals. The matching item takes the
        // given state and every other item is cleared. The editor state depends on whether the
        // item is a default template, and deselecting puts it into the common unselected state.
        override fun onItemSelectedChanged(item: MessageTemplateItemModel?, isSelected: Boolean) {
            if(item == null)return
            for(each in messageTemplateAdapter.data){
                if(item == each){
                    each.isSelected = isSelected
                    if(isSelected){
                        editTemplatePresenter.bind(item)
                        if(item.isDefaultTemplate){
                            editTemplatePresenter.applySelectState(EditState.DEFAULT_SELECTED)
                        }else{
                            editTemplatePresenter.applySelectState(EditState.COMMON_SELECTED)
                        }
                    }else{
                        editTemplatePresenter.applySelectState(EditState.COMMON_UNSELECTED)
                    }
                }else{
                    each.isSelected = false
                }
            }
            messageTemplateAdapter.notifyDataSetChanged()
        }

        // The new content is written into the model before the server call, so the local item
        // keeps the edited text even if updateMessageTemplate reports failure.
        override fun onItemContentEdited(item: MessageTemplateItemModel?,content : String?) {
            if(CollectionUtils.isEmpty(messageTemplateAdapter.data))return
            if(item == null)return
            //先更新当前item的内容，然后再进行持久化
            item.content = content
            updateMessageTemplate(item)
        }
    }

    /**
     * Shows the add tile before any server data arrives; loadMessageTemplate later replaces the
     * list and appends a new tile.
     */
    private fun initData() {
        //在底部添加一个图标
        messageTemplateAdapter.data.add(AddNewMessageTemplateItemModel())
        messageTemplateAdapter.notifyDataSetChanged()
    }

    /**
     * Must run first, because the presenter and adapter created here are used by initListener,
     * initData and loadMessageTemplate. The `as` casts throw if the fragment's view is still null.
     */
    private fun initView() {
        selectStudentView = view?.findViewById<View>(R.id.select_student) as FrameLayout
        selectedStudents = view?.findViewById<View>(R.id.selected_students) as TextView
        editTemplateView = view?.findViewById<View>(R.id.template_view) as EditMessageTemplateView
        templateContainer = view?.findViewById<View>(R.id.template_list) as RecyclerView
        // Three-column grid with 12dp horizontal spacing between cells and no vertical spacing.
        templateContainer.layoutManager = GridLayoutManager(context!!, 3)
        templateContainer.addItemDecoration(
                GridSpacesItemDecoration(DensityUtils.dip2px(12f),
                        0, 3, false))
        sendMessage = view?.findViewById<View>(R.id.messages_send) as TextView
        editTemplatePresenter = EditMessageTemplatePresenter(editTemplateView,listener)
        //需要进行绑定初始化
        editTemplatePresenter.bind(null)
        messageTemplateAdapter = MessageTemplateAdapter(listener)
        messageTemplateAdapter.data = ArrayList()
        templateContainer.adapter = messageTemplateAdapter
    }

    /**
     * Sending checks run in order: a student must be selected, then the content must be non-empty
     * and at least 4 characters long, so "abc" is rejected.
     */
    private fun initListener() {
        ViewClickBinder.bindOnClickListener(selectStudentView, {
            SelectStudentSendMessageActivity.start(CallalinConfig.getCurrentActivity(), REQUEST_SELECT_STUDENT)
        })
        ViewClickBinder.bindOnClickListener(sendMessage, {
            if(CollectionUtils.isEmpty(studentList)){
                ToastUtils.showToast("请选择学员")
                return@bindOnClickListener
            }
            if(StringUtils.isEmpty(editTemplatePresenter.messageContent)){
                ToastUtils.showToast("短信内容不能为空")
                return@bindOnClickListener
            }
            if(editTemplatePresenter.messageContent!!.length < 4){
                ToastUtils.showToast("短信内容不能少于4个字")
                return@bindOnClickListener
            }
            // Each student's phone is looked up separately. A lookup that throws is passed on to the
            // error callbacks; a student whose lookup returns null is silently left out, so the send
            // list can be shorter than studentList.
            editTemplatePresenter.runWithExceptionCallback({
                val allCoachStudentList = ArrayList<String>()
                for (each in studentList) {
                    val phone = DecryptDataApi().getCoachStudentPhone(each.coachStudentId)
                    if(phone != null){
                        allCoachStudentList.add(phone)
                    }
                }
                allCoachStudentList
            },{ allCoachStudentList ->
                val messageText = StringBuilder()
                        .append("${editTemplatePresenter.messageContent}\n---我是")
                        .append(MarsUserManager.getInstance().marsUser?.name).append("教练").toString()
                MessageUtils.sendSmsToList(allCoachStudentList, messageText)
                // The logged number is the count of selected students, not the number of phone
                // numbers actually sent to.
                MarsUtils.logEventWithParams("群发短信-选择学员人数", mapOf("double1" to studentList.size))
            },{_: Int, msg: String? ->
                ToastUtils.showToast(msg)
            },{ _: Exception? ->
                ToastUtils.showToast("网络不给力")
            }, isNotify = true)
        })
    }

    /**
     * Cancelled results and results without data are ignored. The two request codes are checked
     * independently of each other.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null || resultCode != Activity.RESULT_OK)return
        if(requestCode == REQUEST_ADD_MESSAGE_TEMPLATE){
            loadMessageTemplate(data.getLongExtra("__extra_message_template_id__",-1))
        }
        if(requestCode == REQUEST_SELECT_STUDENT){
            // The student list arrives as a JSON string extra. A null or empty parse result keeps
            // the previous selection. The label shows the first name and the count, so 3 students
            // starting with A show as "A等3人".
            val list = JSON.parseArray(data.getStringExtra("__extra_selected_student_list"), StudentItem::class.java)
            if (CollectionUtils.isEmpty(list)) return
            studentList.clear()
            studentList.addAll(list)
            selectedStudents.text = StringBuilder().append(list[0].name)
                    .append("等").append(list.size).append("人").toString()
        }
    }
    /**
     * Clears the pending selection held by StudentManager once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        StudentManager.getInstance().clearPendingSelected()
    }
    /**
     * Views, click handlers and the placeholder tile are set up before the first server load. If
     * that load fails, only the add tile stays in the grid.
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        initView()
        initListener()
        initData()
        //尝试从服务器获取用户模板信息，没拿到就只显示默认模板
        loadMessageTemplate(-1)
    }

    /**
     * Layout that holds the views looked up in initView.
     */
    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_send_messages
    }
}
