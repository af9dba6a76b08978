/*
 * Lists training car types and returns the tapped one to the calling activity. The fetcher loads
 * the whole list from CourseApi and marks every entry whose code equals carTypeCode as selected.
 * CarAdapter pairs each CarItemView with a CarItemPresenter that reports taps to the callback from
 * createAdapter. That callback puts the chosen CarModel in the result intent under
 * "extra|car_model", sets RESULT_OK and finishes.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.course

import adapter.BaseAdapter2
import adapter.ListAdapter2
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import ui.onClick
import cn.callalin.android.core.activity.UrlRouter

class CarListFragment : MarsAsyncLoadListFragment<CarModel>() {

    /**
     * Stays 0 when no argument is set. A car whose code is 0 would then be marked selected.
     */
    private var carTypeCode = 0

    override fun createDataSource(): PageFetcher<CarModel> {
        return object : PageFetcher<CarModel>() {
            /**
             * The page is ignored, so every fetch returns the full list. It returns null when the
             * API does.
             */
            override fun fetch(page: PageModel?): List<CarModel>? {
                val carModelList = CourseApi().carTypeList
                if (carModelList != null)
                    carModelList
                            .filter { it.code == carTypeCode }
                            .forEach { it.isSelected = true }
                return carModelList
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.f_course_layout_car_list_layout
    }

    override fun onInflated(root: View?, savedInstanceState: Bundle?) {
        super.onInflated(root, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            carTypeCode = bundle.getInt(EXTRA_CAR_TYPE_CODE)
        }
        // view!! is non-null here because onInflated runs after the layout exists.
        view!!.findViewById<TextView>(R.id.noMyCar).onClick {
            UrlRouter.navigate("http://jiaxiao.nav.example/feedback")
            MarsUtils.onEvent("训练车型页-未找到我的车型-点击")
        }
    }

    override fun createAdapter(): ListAdapter2<CarModel> {
        return CarAdapter {
            // If the fragment is no longer attached, activity is null and the tap does nothing.
            val activity: Activity? = activity
            if (activity != null) {
                val intent = Intent()
                // The caller must read the result with this exact key.
                intent.putExtra("extra|car_model", it)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    inner class CarAdapter(val result: (CarModel) -> Unit) : BaseAdapter2<CarModel>() {
        override fun createItemView(parent: ViewGroup, viewType: Int): PresenterView {
            return CarItemView.newInstance(parent)
        }

        override fun createPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
            return CarItemPresenter(view as CarItemView, result)
        }
    }

    companion object {

        /**
         * Same key for the activity's intent extra and the fragment's arguments, so the code
         * passes through unchanged.
         */
        const val EXTRA_CAR_TYPE_CODE = "extra|car_type_code"

        fun newInstance(carTypeCode: Int): CarListFragment {
            val carListFragment = CarListFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_CAR_TYPE_CODE, carTypeCode)
            carListFragment.arguments = bundle
            return carListFragment
        }
    }
}
