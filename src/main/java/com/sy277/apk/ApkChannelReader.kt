/*
 * Returns an APK's channel as the comment that ApkConfigProcessor reads from the file.
 */
package com.sy277.apk

import java.io.File

class ApkChannelReader(private val file: File) {

    /**
     * 读取当前渠道号
     *
     * @return 当前渠道号
     */
    fun readChannel(): String {
        return ApkConfigProcessor(file).getComment()
    }
}
