/*
 * Groups student records into alphabetical sections for a list with pinned section headers.
 * setData sorts the list by first letter, cuts it into runs of equal letters, and fills two
 * parallel lists: one header letter and one item list per section, always the same length and
 * index. The section count, item lookups and header views all read from those two lists. Row and
 * header views are recycled through holders stored in each view's tag, and row clicks go to one
 * optional listener.
 */
package cn.callalin.android.mars.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.wuhan.widget.PinnedSectionBaseAdapter

import java.util.Collections

import org.jetbrains.anko.onClick

class StudentListAdapter : PinnedSectionBaseAdapter() {
    /**
     * Callbacks for row clicks; each receives the student bound to the row that was clicked.
     */
    interface AdapterInnerViewClickListener {
        fun onSubjectClick(student: StudentItem?)

        fun onPhoneClick(student: StudentItem?)

        fun onRootClick(student: StudentItem?)
    }

    /**
     * Stays null until set, and then clicks do nothing; only the most recent listener is kept.
     */
    private var listener: AdapterInnerViewClickListener? = null
    /**
     * Header letter per section, parallel to sectionItems by index.
     */
    private val sectionLetters = ArrayList<String>()
    private val sectionItems = ArrayList<List<StudentItem>>()

    fun setAdapterInnerViewClickListener(adapterInnerViewClickListener: AdapterInnerViewClickListener) {
        listener = adapterInnerViewClickListener
    }

    /**
     * An empty input clears both lists and refreshes, so getSectionCount then returns 0. Any other
     * list is sorted in place, so the caller's own list order changes.
     */
    fun setData(newStudentItemList: List<StudentItem>?) {
        if (CollectionUtils.isEmpty(newStudentItemList)) {
            sectionLetters.clear()
            sectionItems.clear()
            notifyDataSetChanged()
            return
        }
        // The non-null assertion holds because the empty check above returns on null.
        newStudentItemList!!.let { items ->
            // Sort by first letter, with "#" placed last
            Collections.sort(items, { lhs, rhs ->
                if (lhs.firstLetter == rhs.firstLetter)
                    // Equal letters return 0, and "#" always compares after any other letter, so
                    // those entries form one final section.
                    0
                else if ("#" == lhs.firstLetter)
                    1
                else if ("#" == rhs.firstLetter)
                    -1
                else
                    lhs.firstLetter.compareTo(rhs.firstLetter)
            })

            // Start index of each run of items sharing the same first letter
            val sectionStartPoses = ArrayList<Int>()
            // Index 0 is added up front, and the loop below skips it because item 0 matches
            // compareFirstLetter.
            sectionStartPoses.add(0)
            // Worked example: letters A,A,B,# give start indices 0,2,3.
            var compareFirstLetter = items.get(0).firstLetter
            for (i in items.indices) {
                val item = items.get(i)
                if (item.firstLetter != compareFirstLetter) {
                    compareFirstLetter = item.firstLetter
                    sectionStartPoses.add(i)
                }
            }
            sectionLetters.clear()
            sectionItems.clear()
            var i = 0
            val sectionStartPosesSize = sectionStartPoses.size
            // Each section ends where the next one starts, and the last ends at items.size. With
            // starts 0,2,3 over 4 items the ranges are A [0,2), B [2,3) and # [3,4).
            while (i < sectionStartPosesSize) {
                val startPos = sectionStartPoses.get(i)
                val endPos: Int
                if (i != sectionStartPoses.size - 1) {
                    val startPosDest = sectionStartPoses.get(i + 1)
                    endPos = startPosDest;
                } else
                    endPos = items.size;
                // The header shows the section's first letter upper-cased.
                sectionLetters.add(items.get(startPos).firstLetter.toUpperCase())
                sectionItems.add((startPos until endPos).map { items.get(it) })
                i++
            }
            notifyDataSetChanged()
        }
    }

    override fun getItem(groupPosition: Int, childPosition: Int): Any {
        // With no sections this returns 0 instead of a StudentItem.
        return if (sectionItems.size > 0) sectionItems.get(groupPosition).get(childPosition) else 0
    }

    override fun getItemId(groupPosition: Int, childPosition: Int): Long {
        // The shift distance is childPosition + 10, since + binds tighter than shl. Group 1, child
        // 2 gives 1 shl 12 = 4096, and group 0 gives 0 for every child.
        return (groupPosition shl childPosition + 10).toLong()
    }

    override fun getSectionCount(): Int {
        return sectionLetters.size
    }

    override fun getCountForSection(groupPosition: Int): Int {
        return if (sectionItems.size > 0) sectionItems.get(groupPosition).size else 0
    }

    /**
     * Holds a row's child views, looked up once per inflated view and kept in the view's tag for
     * reuse.
     */
    private inner class ViewHolder(view: View) {
        var root: View
            private set
        var avatar: CallalinCircleImageView
            private set
        var signInState: ImageView
            private set
        var name: TextView
            private set
        var makeUpExamTime: TextView
            private set
        var chargeContainer: LinearLayout
            private set
        var totalAmount: TextView
            private set
        var arrearsAmount: TextView
            private set
        var remark: TextView
            private set
        var subject: TextView
            private set
        var phone: ImageView
            private set

        init {
            root = view.findViewById(R.id.root) as View;
            avatar = view.findViewById(R.id.avatar) as CallalinCircleImageView;
            signInState = view.findViewById(R.id.sign_in_state) as ImageView;
            name = view.findViewById(R.id.name) as TextView;
            makeUpExamTime = view.findViewById(R.id.make_up_exam_time) as TextView;
            chargeContainer = view.findViewById(R.id.charge_container) as LinearLayout;
            totalAmount = view.findViewById(R.id.total_prices) as TextView;
            arrearsAmount = view.findViewById(R.id.arrears_amount) as TextView;
            remark = view.findViewById(R.id.remark) as TextView;
            subject = view.findViewById(R.id.subject) as TextView;
            phone = view.findViewById(R.id.phone) as ImageView;
            // Storing the holder in the tag lets getItemView take it back from a recycled
            // convertView.
            view.setTag(this);
        }
    }

    override fun getItemView(groupPosition: Int, childPosition: Int, convertView: View?, viewGroup: ViewGroup): View? {
        val holder: ViewHolder
        var view = convertView;
        if (view == null) {
            // A row view is inflated and a holder built only when there is no view to recycle.
            view = ViewUtils.inflate(viewGroup, R.layout.mars__item_manage_student)
            holder = ViewHolder(view)
        } else {
            holder = view.tag as ViewHolder
        }
        val item = getItem(groupPosition, childPosition) as StudentItem
        ImageUtils.setAvatar(holder.avatar, item.avatar)
        // The sign-in icon shows only when the student has no callalinId.
        holder.signInState.visibility = if (StringUtils.isEmpty(item.callalinId)) View.VISIBLE else View.GONE
        val expectCharge = item.expectCharge
        // A zero or negative expected charge hides the whole charge block.
        if (expectCharge <= 0) {
            holder.chargeContainer.visibility = View.GONE
        } else {
            holder.chargeContainer.visibility = View.VISIBLE
            holder.totalAmount.setText("应收" + item.expectCharge)
            // Arrears is the expected minus the received charge, so 500 expected and 200 received
            // shows 300.
            val arrears = item.expectCharge - item.receivedCharge
            holder.arrearsAmount.setText("欠费" + arrears)
        }
        val remark = item.remark
        // The remark view is hidden when the remark is empty and shown with the remark otherwise,
        // so a recycled row never keeps an old remark.
        if (StringUtils.isEmpty(remark)) {
            holder.remark.visibility = View.GONE
        } else {
            holder.remark.visibility = View.VISIBLE
            holder.remark.setText(item.remark)
        }
        holder.name.setText(item.name)

        // The subject text is the group title that StudentManager gives for the student's group.
        holder.subject.text = StudentManager.getInstance().getGroupTitle(item.group)

        // The click handlers are set again on every bind, so a recycled row reports its current
        // student, not an earlier one.
        holder.subject.onClick {
            listener?.onSubjectClick(item)
        }

        holder.phone.onClick {
            listener?.onPhoneClick(item)
        }
        holder.root.onClick {
            listener?.onRootClick(item)
        }

        return view
    }

    /**
     * Holder for a section header view, kept in the view's tag in the same way as ViewHolder.
     */
    private class SectionViewHolder(view: View) {
        var letterView: TextView

        init {
            letterView = view.findViewById(R.id.tv_school_name_letter_section) as TextView
            view.tag = this
        }
    }

    /**
     * Header views are recycled like rows and show the letter stored for the section at
     * groupPosition.
     */
    override fun getSectionHeaderView(groupPosition: Int, convertView: View?, viewGroup: ViewGroup): View? {
        val holder: SectionViewHolder
        var view = convertView
        if (view == null) {
            view = ViewUtils.inflate(viewGroup, R.layout.mars__item_select_drive_school_section)
            holder = SectionViewHolder(view)
        } else {
            holder = view.tag as SectionViewHolder
        }
        holder.letterView.setText(sectionLetters.get(groupPosition))
        return view
    }

}
