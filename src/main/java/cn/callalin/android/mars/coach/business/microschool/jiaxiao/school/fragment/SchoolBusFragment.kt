/*
 * Shows route images in a two-column grid and opens a photo gallery when one is tapped. onInflated
 * finds the RecyclerView, reads the image list from the arguments that newInstance set, and hands
 * the list to the adapter. The click listener is attached only when that list has items. A tap
 * turns every image into its url and passes the tapped image's position, so the gallery opens on
 * it.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import fragment.BaseFragment
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PhotoGalleryActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolBusActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.listener.OnRecyclerItemClickListener
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Image
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.adapter.SchoolBusRecyclerViewAdapter

class SchoolBusFragment : BaseFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_school_bus
    }

    lateinit var recyclerView: RecyclerView
    /**
     * Stays null when there are no arguments or no entry under the key; the grid is then empty and
     * no click listener is set.
     */
    var list: ArrayList<Image>? = null

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        val foundView: View? = getView()?.findViewById(R.id.recycler_view)
        recyclerView = foundView as RecyclerView
        val arguments = getArguments()
        if (arguments != null) {
            list = arguments.getSerializable(SchoolBusActivity.extraKey) as ArrayList<Image>?
        }
        // The 2 is the column count, so the images sit two to a row.
        val layoutManager = GridLayoutManager(context, 2)
        recyclerView.setLayoutManager(layoutManager)
        val recyclerViewAdapter = SchoolBusRecyclerViewAdapter()
        recyclerView.setAdapter(recyclerViewAdapter)
        if (CollectionUtils.isNotEmpty(list)) {
            recyclerViewAdapter.setData(list)
            recyclerViewAdapter.setOnItemClickListener(object : OnRecyclerItemClickListener<Image> {
                // Opens the gallery with all route images, starting at the clicked one
                override fun onItemClick(model: Image) {
                    val images = list
                    if (images != null) {
                        // Found by Image equality: with duplicates this gives the first match, and
                        // -1 if the model is not in the list.
                        val indexOf: Int = images.indexOf(model)
                        val urls = ArrayList<String>()
                        for (img in images) {
                            urls.add(img.url)
                        }
                        PhotoGalleryActivity.startWithUrisHideSave(context, indexOf, "班车路线", urls, true)
                    }
                }
            })
        }
    }

    override fun getStatName(): String = "班车路线"

    companion object {
        /**
         * The bundle is used unchanged, so the image list must already sit under
         * SchoolBusActivity.extraKey.
         */
        fun newInstance(extra: Bundle): SchoolBusFragment {
            val fragment = SchoolBusFragment()
            fragment.arguments = extra
            return fragment
        }
    }
}
