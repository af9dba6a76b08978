/*
 * Appends timestamped text lines to a log file under mars/log in external storage. The file name
 * is fixed at construction from the given prefix plus the date and minute. Every write from one
 * instance goes to the same file, while an instance made a minute later writes to a different one.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils

import android.os.Environment

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class FileLogUtils(mlogFileName: String) {

    private val timeFormat = SimpleDateFormat("HH:mm:ss")
    private val fileNameFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm")
    private var logFileName: String

    init {
        // For example, the prefix "sync" gives "sync_yyyy-MM-dd_HH-mm.log", with the construction
        // time filled into the pattern.
        logFileName = mlogFileName + "_" + fileNameFormat.format(Date()) + ".log"
    }

    fun writeLog(text: String) {
        // Each line is the time of day, four spaces, then the text. The date appears only in the
        // file name.
        val line: String = timeFormat.format(Date()) + "    " + text

        val logPath = File(Environment.getExternalStorageDirectory().toString() + "/mars/log")
        // The directory and the file are checked on every call, so removing them between writes
        // does not stop later lines.
        if (!logPath.exists()) logPath.mkdirs()

        val logFile = File(logPath, logFileName)
        if (!logFile.exists()) {
            try {
                logFile.createNewFile()
            } catch (e: Exception) {}
        }

        try {
            // Opening with append set to true keeps earlier lines. The writers are closed on every
            // call, so each line is written out before the method returns.
            val write = FileWriter(logFile, true)
            val bufferedWriter = BufferedWriter(write)
            bufferedWriter.write(line)
            bufferedWriter.newLine()
            bufferedWriter.close()
            write.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
