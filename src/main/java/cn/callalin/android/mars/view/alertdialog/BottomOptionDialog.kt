/*
 * Reuses the common option dialog but inflates the bottom-variant single-choose layout.
 */
package cn.callalin.android.mars.view.alertdialog

import cn.callalin.android.mars.R

class BottomOptionDialog : CommonOptionDialog() {

    override fun getContentLayout(): Int {
        return R.layout.mars__dialog_single_choose_dialog_bottom
    }

}
