/*
 * Reads judging data from bundled assets for the current subject. Subject TWO uses the "s2" files
 * and every other subject uses the "s3" files. getLabelModels turns each "title|key" line of the
 * list file into a label with its PNG image. getDeductionItems then reads the file named by a
 * label's key and turns each "name|value" line into a deduction item. Lines that do not split into
 * exactly two parts are skipped.
 */
package cn.callalin.android.mars.coach.business.tools.voice

import cn.callalin.android.core.utils.IoUtils
import utils.NumberParser
import cn.callalin.android.core.utils.AppUtils as ResourcesUtils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.annotation.WorkerThread

import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.HandJudgeLabelModel
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager

import java.io.BufferedReader
import java.io.InputStreamReader

class HandJudgeDataProvider {

    companion object {

        /**
         * KEY and TITLE are the positions of the key and the title in a "title|key" label line.
         */
        const val KEY = 1

        const val TITLE = 0

        /**
         * For example, the line "a|5" with title "T" gives DeductionItemModel("T", "a",
         * NumberParser.parse("5")). "a|b|c" or a line with no separator gives null.
         */
        private fun parseDeductionItem(text: String, title: String): DeductionItemModel? {
            val split = text.split("|")
            return if (split.size != 2) {
                null
            } else DeductionItemModel(title, split[0], NumberParser.parse(split[1]))
        }

        /**
         * Nothing is caught here, so a missing image makes the IOException from AssetManager.open
         * escape out of getLabelModels.
         */
        private fun loadLabelImage(key: String): Bitmap {
            val resources = ResourcesUtils.getResources()
            return resources.getAssets().open("judgment/image/" + key + ".png").use { BitmapFactory.decodeStream(it) }
        }

        // 0:title 1:key
        private fun parseLabelModel(text: String): HandJudgeLabelModel? {
            // The key (the second field) also names both the image asset and the deduction file.
            val split = text.split("|")
            return if (split.size != 2) {
                null
            } else HandJudgeLabelModel(split[1], loadLabelImage(split[1]), split[0])
        }

        /**
         * The whole file is read into memory. Any read error is printed, and an empty list is
         * returned, so callers get no items instead of an exception.
         */
        private fun readLines(file: String): List<String> {
            var inputStreamReader: InputStreamReader? = null
            var bufferedReader: BufferedReader? = null
            try {
                val resources = ResourcesUtils.getResources()
                inputStreamReader = InputStreamReader(resources.getAssets().open(file))
                bufferedReader = BufferedReader(inputStreamReader)

                return bufferedReader.readLines()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
                return emptyList()
            } finally {
                // Both readers are closed whether or not the read succeeded.
                IoUtils.close(inputStreamReader)
                IoUtils.close(bufferedReader)
            }
        }

        private fun appendLabels(file: String, modelList: MutableList<HandJudgeLabelModel>) {
            for (line in readLines(file)) {
                val model = parseLabelModel(line)
                if (model != null) {
                    modelList.add(model)
                }
            }
        }

        /**
         * It reads assets and decodes one bitmap for each label, so it is marked for a worker
         * thread.
         */
        @WorkerThread
        fun getLabelModels(): List<HandJudgeLabelModel> {
            val file = if (SubjectManager.loadSubject() === Subject.TWO)
                "judgment/s2_list"
            else
                "judgment/s3_list"

            val modelList = ArrayList<HandJudgeLabelModel>()
            appendLabels(file, modelList)
            return modelList
        }

        fun getDeductionItems(labelModel: HandJudgeLabelModel): List<DeductionItemModel> {
            // For example, under subject TWO a label with key "x" reads "judgment/s2/x".
            val directory = if (SubjectManager.loadSubject() === Subject.TWO)
                "judgment/s2"
            else
                "judgment/s3"

            val lines = readLines(directory + "/" + labelModel.key)

            val deductionItems = ArrayList<DeductionItemModel>()
            // The label's title is copied into each item, and the items keep the file's line
            // order.
            for (line in lines) {
                val deductionItem = parseDeductionItem(line, labelModel.title)
                if (deductionItem != null) {
                    deductionItems.add(deductionItem)
                }
            }
            return deductionItems
        }
    }

}
