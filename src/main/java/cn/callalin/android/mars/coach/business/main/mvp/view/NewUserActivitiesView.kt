/*
 * A RelativeLayout that shows two animated GIFs and exposes two container views and a red dot for
 * a presenter. After inflation, initView binds the fields and attaches the GIF drawables.
 * Attaching them is the first access, so the lazy properties decode them then. start and stop then
 * run or pause both animations together on those same drawable instances.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import cn.callalin.android.mars.R

class NewUserActivitiesView : RelativeLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var goldEgg: RelativeLayout

    lateinit var myGot: RelativeLayout

    lateinit var redDot: View

    /**
     * Lazy, so each GIF is decoded once on first access and the same instance is shown and
     * animated. The nullable type is why start and stop use safe calls.
     */
    private val egg: GifDrawable? by lazy { GifDrawable.createFromResource(resources, R.drawable.main__egg_first) }

    private val gift: GifDrawable? by lazy { GifDrawable.createFromResource(resources, R.drawable.main__gift_first) }

    private fun initView() {
        goldEgg = findViewById(R.id.goldEgg)
        myGot = findViewById(R.id.myGot)
        redDot = findViewById(R.id.redDot)
        // This first read of egg and gift is what triggers their lazy decoding.
        findViewById<GifImageView>(R.id.eggImage).setImageDrawable(egg)
        findViewById<GifImageView>(R.id.giftImage).setImageDrawable(gift)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Both animations always start and stop together. If this is called before inflation, the GIFs
     * are decoded but not yet attached to any image view.
     */
    fun start() {
        egg?.start()
        gift?.start()
    }

    fun stop() {
        egg?.stop()
        gift?.stop()
    }

    companion object {

        @JvmStatic
        fun newInstance(context: Context): NewUserActivitiesView {
            return ViewInflater.inflateFromContext(context, R.layout.main__view_new_user_activities) as NewUserActivitiesView
        }

        @JvmStatic
        fun newInstance(parent: ViewGroup): NewUserActivitiesView {
            return ViewInflater.inflateFromParent(parent, R.layout.main__view_new_user_activities) as NewUserActivitiesView
        }
    }

    override fun getView(): View = this
}
