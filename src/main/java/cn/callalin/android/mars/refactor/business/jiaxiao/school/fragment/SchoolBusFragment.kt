/*
 * Shows the bus route images passed in its arguments in a two-column grid and opens a photo
 * gallery on tap. initView reads the Image list from the arguments under
 * SchoolBusActivity.imageListKey() and hands it to a SchoolBusRecyclerViewAdapter. Only when the
 * list has items does it install a click listener, which turns the tapped image into a position
 * and the whole list into URLs for PhotoGalleryActivity.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import base.BaseFragment
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.PhotoGalleryActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.SchoolBusActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.listener.OnRecyclerItemClickListener
import cn.callalin.android.mars.refactor.business.jiaxiao.model.Image
import cn.callalin.android.mars.refactor.business.jiaxiao.school.adapter.SchoolBusRecyclerViewAdapter
import cn.callalin.android.ui.framework.mvp.BaseModel

class SchoolBusFragment : BaseFragment() {
    var images: ArrayList<Image>? = null
    lateinit var recyclerView: RecyclerView

    override fun getLayoutResId(): Int {
        return R.layout.fragment_school_bus
    }

    override fun initView(view: View?, bundle: Bundle?) {
        // Uses getView() rather than the view parameter, so the fragment's root view must already
        // exist when initView runs.
        recyclerView = getView()?.findViewById<View>(R.id.recycler_view) as RecyclerView
        val bundle = arguments
        if (bundle != null) {
            // Missing arguments or a missing key leave images null, which later skips the click
            // listener.
            images = bundle.getSerializable(SchoolBusActivity.imageListKey()) as ArrayList<Image>?
        }

        val gridLayoutManager = GridLayoutManager(this.context, 2)

        recyclerView.layoutManager = gridLayoutManager

        val adpater = SchoolBusRecyclerViewAdapter()

        recyclerView.adapter = adpater

        // With a null or empty list the adapter gets no data and no listener is set.
        if (CollectionUtils.isNotEmpty(images)) {
            adpater.data = images
            adpater.setOnItemClickListener(object : OnRecyclerItemClickListener {
                override fun onItemClick(model: BaseModel) {
                openPhotoGallery(model as Image)
            }

                fun openPhotoGallery(img: Image) {
                    images?.let { list ->
                        val index = list.indexOf(img)
                        val urls = ArrayList<String>()

                        for (image in list) {
                            urls.add(image.url)
                        }

                        PhotoGalleryActivity.startWithUrisAndHideSave(this@SchoolBusFragment.context,
                                index,
                                "班车路线",
                                urls,
                                true)
                    }

                }
            })
        }

    }

    companion object {
        /**
         * The bundle becomes the arguments as is, so callers must put the image list under
         * SchoolBusActivity.imageListKey().
         */
        fun newInstance(extra: Bundle): SchoolBusFragment {
            val fragment = SchoolBusFragment()
            fragment.arguments = extra
            return fragment
        }
    }

    override fun getStatName(): String {
        return "班车路线"
    }
}
