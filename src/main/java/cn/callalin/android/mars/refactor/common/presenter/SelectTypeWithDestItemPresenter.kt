/*
 * Binds a titled selection row that also has a description view, and lets callers replace and read
 * the content text afterwards.
 */
package cn.callalin.android.mars.refactor.common.presenter

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.common.model.SelectTypeWithDestItemModel
import cn.callalin.android.mars.coach.common.view.SelectTypeItemWithDescView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

internal class SelectTypeWithDestItemPresenter(view: SelectTypeItemWithDescView) : BasePresenter<SelectTypeItemWithDescView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindModel(model as SelectTypeWithDestItemModel?)
    }

    fun bindModel(model: SelectTypeWithDestItemModel?) {
        if (model != null) {
            view.title.text = model.title
            // Hint and description are applied only inside this branch, so a model with empty
            // content sets just the title. The description string goes into the desc view's hint,
            // not its text.
            if (!StringUtils.isEmpty(model.getContent())) {
                view.content.text = model.getContent()
                if (StringUtils.isNotEmpty(model.getHint())) {
                    view.content.hint = model.getHint()
                }
                if (StringUtils.isNotEmpty(model.getDesc())) {
                    view.desc.hint = model.getDesc()
                }
            }
        }
    }

    fun setContent(content: String?) {
        // Null or empty content is ignored, so the field keeps its previous text.
        if (!StringUtils.isEmpty(content)) {
            view.content.text = content
        }
    }

    fun getContent(): String? {
        return if (view.content.text == null) null else view.content.text.toString()
    }
}
