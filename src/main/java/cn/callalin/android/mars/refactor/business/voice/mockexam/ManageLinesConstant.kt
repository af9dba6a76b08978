/*
 * Holds the fixed menu entries for a line: preview map, edit line and delete line.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam

import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel

object ManageLinesConstant {

    private val lineMenuItems = arrayListOf(
            SingleChooseItemModel("预览地图", null),
            SingleChooseItemModel("编辑线路", null),
            SingleChooseItemModel("删除线路", null)
    )

    fun getMenuItems(): ArrayList<SingleChooseItemModel> {
        // Each call returns the same list instance, so any change a caller makes to it is seen by
        // every later caller.
        return lineMenuItems
    }
}
