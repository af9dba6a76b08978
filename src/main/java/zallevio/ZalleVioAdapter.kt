/*
 * A RecyclerView adapter for price-tier sale cards. Each card shows either a placeholder or up to
 * three brand logos, a title with a highlighted price, and a tier description. onBindViewHolder
 * chooses the tier from the item's minPrice. It writes that tier into the adapter-wide range
 * field, then attaches a click listener that receives both the adapter and the holder. Because all
 * cards share one range, it holds the bounds from the most recent bind that chose a tier.
 */
package zallevio

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import app.stat.ImageLoader
import cn.callalin.android.optimus.lib.fragment.Range
import cn.callalin.drunkremind.android.lib.R
import homepage.ZalleVioItem
import base.BaseRecyclerAdapter

class ZalleVioAdapter : BaseRecyclerAdapter<ZalleVioItem, ZalleVioAdapter.ZalleVioViewHolder>() {
    /**
     * Starts as the full Int span. Each bind overwrites from and to when it reaches the tier
     * branch.
     */
    var range = Range(Int.MIN_VALUE, Int.MAX_VALUE)

    /**
     * Looks up each child view once, when the holder is created, so binds reuse the stored
     * references.
     */
    class ZalleVioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val switcher: ViewSwitcher = itemView.findViewById(R.id.switcher_stage_sale_item) as ViewSwitcher
        private val brandLogo1: ImageView = itemView.findViewById(R.id.iv_brand1) as ImageView
        private val brandLogo2: ImageView = itemView.findViewById(R.id.iv_brand2) as ImageView
        private val brandLogo3: ImageView = itemView.findViewById(R.id.iv_brand3) as ImageView
        private val nameView: TextView = itemView.findViewById(R.id.tv_stage_sale_item_name) as TextView
        private val descriptionView: TextView = itemView.findViewById(R.id.tv_stage_sale_item_description) as TextView
        private val goView: TextView = itemView.findViewById(R.id.tv_stage_sale_item_go) as TextView
        private val bannerView: ImageView = itemView.findViewById(R.id.iv_stage_sale_item_banner) as ImageView

        fun getTvName(): TextView {
            return nameView
        }

        fun getBanner(): ImageView {
            return bannerView
        }

        fun getBrandLogo1(): ImageView {
            return brandLogo1
        }

        fun getBrandLogo2(): ImageView {
            return brandLogo2
        }

        fun getBrandLogo3(): ImageView {
            return brandLogo3
        }

        fun getSwitcher(): ViewSwitcher {
            return switcher
        }

        fun getGoView(): TextView {
            return goView
        }

        fun getDescriptionView(): TextView {
            return descriptionView
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): ZalleVioViewHolder {
        val itemView = inflater.inflate(R.layout.optimus__buy_car_list_stage_sale_item, viewGroup, false)
        return ZalleVioViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ZalleVioViewHolder, zalleVioItem: ZalleVioItem) {
        val carInfoViewModels = zalleVioItem.carList
        // && binds tighter than ||. The placeholder child 1 is shown when both price bounds are
        // unbounded, or when the car list is empty.
        if (zalleVioItem.minPrice == Int.MIN_VALUE && zalleVioItem.maxPrice == Int.MAX_VALUE || carInfoViewModels.size <= 0) {
            holder.getSwitcher().displayedChild = 1
        } else {
            holder.getSwitcher().displayedChild = 0
            val views = arrayOf<ImageView>(holder.getBrandLogo1(), holder.getBrandLogo2(), holder.getBrandLogo3())

            // Recycled holders may still show old logos. Clearing them first means that with two
            // cars the third slot stays empty.
            views.forEach { it.setImageDrawable(null) }
            for (i in 0 until carInfoViewModels.size) {
                // Caps the logos at three, one per ImageView.
                if (i > 2) {
                    break
                }
                val carInfo = carInfoViewModels[i]
                ImageLoader.display(views[i], carInfo.logoUrl.small)
            }

            // The tiers are minPrice below 3, from 3 to 9, and 10 or more. For example, minPrice 7
            // selects the middle tier with range 3..5 and highlights "3-5".
            if (zalleVioItem.minPrice < 3) {
                range.from = 1
                range.to = 2
                highlightText("首付1万起", "1", holder.getTvName())
                holder.getDescriptionView().text = "合资练手车任你选"
            } else if (3 <= zalleVioItem.minPrice && 10 > zalleVioItem.minPrice) {
                range.from = 3
                range.to = 5
                highlightText("首付3-5万", "3-5", holder.getTvName())
                holder.getDescriptionView().text = "精品准新车随便挑"
            } else {
                range.from = 5
                range.to = Int.MAX_VALUE
                highlightText("首付5万起", "5", holder.getTvName())
                holder.getDescriptionView().text = "名品豪车轻松购"
            }
        }
        // A new listener is set on every bind, replacing the one left on a recycled view.
        holder.getSwitcher().setOnClickListener(ZalleVioClickListener(this, holder))
    }

    private fun highlightText(title: String, keyword: String, tv_name: TextView) {
        // Only the first match is coloured. In the middle-tier title, "3-5" starts at index 2, so
        // characters 2 to 4 are spanned. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // uncoloured.
        val index = title.indexOf(keyword)
        if (index > -1) {
            val sb = SpannableString(title)
            val color = ForegroundColorSpan(ContextCompat.getColor(tv_name.context, R.color.optimus__orange_red_color))
            sb.setSpan(color, index, index + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_name.setText(sb, TextView.BufferType.SPANNABLE)
        } else {
            // If the keyword is not found, the title is shown with no span.
            tv_name.text = title
        }
    }

}
