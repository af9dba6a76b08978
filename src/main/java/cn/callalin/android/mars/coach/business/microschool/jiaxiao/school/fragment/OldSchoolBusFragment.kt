/*
 * Shows the school bus pictures from the arguments bundle in a two-column grid and opens a photo
 * gallery at the tapped picture. newInstance stores the bundle, and onInflated reads the list
 * under OldSchoolBusActivity.EXTRA_PIC_LIST and attaches a SchoolBusRecyclerViewAdapter. The
 * adapter gets the data and a click listener only when the list is non-empty.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.CollectionUtils
import fragment.BaseFragment
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.OldSchoolBusActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PhotoGalleryActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.listener.OnRecyclerItemClickListener
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Image
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.adapter.SchoolBusRecyclerViewAdapter

class OldSchoolBusFragment : BaseFragment() {

    companion object {
        fun newInstance(extra: Bundle): OldSchoolBusFragment {
            val fragment = OldSchoolBusFragment()
            fragment.arguments = extra
            return fragment
        }
    }

    var list: ArrayList<Image>? = null
    lateinit var recyclerView: RecyclerView

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        // Looks up the grid in the fragment's root view; the cast throws if that view is null or
        // lacks the id.
        recyclerView = this.view?.findViewById<View>(R.id.recyclerView) as RecyclerView

        arguments?.run {
            // A missing key leaves list null, which the emptiness check below treats as no
            // pictures.
            list = getSerializable(OldSchoolBusActivity.EXTRA_PIC_LIST) as ArrayList<Image>?
        }

        val manager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = manager

        val adapter = SchoolBusRecyclerViewAdapter()
        recyclerView.adapter = adapter

        // With an empty or missing list the adapter stays attached but receives no data and no
        // click listener, so the grid stays blank.
        if (CollectionUtils.isNotEmpty(list)) {
            adapter.setData(list)
            adapter.setOnItemClickListenerNonNull(object : OnRecyclerItemClickListener<Image> {
                override fun onItemClick(model: Image) {
                    list?.let { list ->
                        val index = list.indexOf(model)
                        // Urls are collected in list order, so index points at the tapped
                        // picture's url; for example, tapping the third picture gives index 2 into
                        // listString.
                        val listString = ArrayList<String>().apply {
                            list.forEach { image ->
                                add(image.url)
                            }
                        }
                        PhotoGalleryActivity.startWithUrisHideSave(context, index, "班车路线", listString, true)
                    }
                }
            })
        }
    }

    override fun getLayoutResId(): Int = R.layout.mars_student__old_school_bus_rv_fragment

    override fun getStatName(): String = "班车路线"
}
