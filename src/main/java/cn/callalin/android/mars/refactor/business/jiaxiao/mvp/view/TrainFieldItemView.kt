/*
 * A list item view for a training field entry, presented through the MvpView interface. The
 * companion factories inflate train_field_item, whose root must be this class for the cast to
 * succeed. onFinishInflate then binds each lateinit child reference by id, so presenters can fill
 * in the name, distance, address and picture count.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class TrainFieldItemView:
        RelativeLayout,MvpView{

    companion object{
        /**
         * Inflates into the given parent through ViewUtils.inflateInto; inflateFromContext below
         * needs only a Context.
         */
        fun inflateInParent(parent: ViewGroup):TrainFieldItemView{
           return ViewUtils.inflateInto(parent, R.layout.train_field_item) as TrainFieldItemView
        }
        fun inflateFromContext(context: Context):TrainFieldItemView{
            return ViewUtils.inflate(context, R.layout.train_field_item) as TrainFieldItemView
        }
    }

    /**
     * These fields are assigned only in initView, so reading one before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logo:CallalinImageView
    lateinit var tvName:TextView
    lateinit var tvDistance:TextView
    lateinit var tvAddress:TextView
    lateinit var line:View
    lateinit var ivNearest:ImageView
    lateinit var llPicNum:LinearLayout
    lateinit var tvPicNum:TextView
    lateinit var tvKeMu:TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Every id must exist in the layout with a matching view type; otherwise the cast fails during
     * inflation.
     */
    private fun initView(){
        logo=findViewById(R.id.logo) as CallalinImageView
        tvName=findViewById(R.id.tv_name) as TextView
        tvDistance=findViewById(R.id.tv_distance) as TextView
        tvAddress=findViewById(R.id.tv_address) as TextView
        line=findViewById(R.id.line) as View
        ivNearest=findViewById(R.id.iv_nearest) as ImageView
        llPicNum=findViewById(R.id.ll_pic_num) as LinearLayout
        tvPicNum=findViewById(R.id.tv_pic_num) as TextView
        tvKeMu= findViewById(R.id.tv_kemu) as TextView
    }

    constructor(context: Context):super(context)

    /**
     * XML inflation of the layout goes through this two-argument constructor.
     */
    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet)

    /**
     * Returns this item itself as the view the presenter binds to.
     */
    override fun getView(): View = this
}
