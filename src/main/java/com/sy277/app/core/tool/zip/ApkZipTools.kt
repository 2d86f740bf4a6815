/*
 * Reads the channel string stored in this app's installed package file.
 */
package com.sy277.app.core.tool.zip

import com.blankj.utilcode.util.Utils
import com.sy277.apk.ApkChannelReader
import java.io.File

object ApkZipTools {

    /**
     * 读取本应用安装包携带的渠道信息，没有时为空串
     */
    @JvmStatic
    fun getZipCommentsInfo(): String = try {
        // Any exception while opening or reading the package gives an empty string.
        ApkChannelReader(File(Utils.getApp().applicationInfo.sourceDir)).readChannel()
    } catch (e: Exception) {
        ""
    }
}
