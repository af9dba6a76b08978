/*
 * Reuses all of CommonOptionDialog's behaviour and differs only in the layout it inflates for the
 * content.
 */
package cn.callalin.android.mars.common.dialog

import cn.callalin.android.mars.R

class BottomOptionDialog : CommonOptionDialog() {
    override fun getContentLayout(): Int = R.layout.mars_dialog_bottom_option_window

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
