/*
 * Reads the whole file into memory and returns its SHA-1 as lowercase hex.
 */
package com.sy277.apk

import okio.buffer
import okio.source
import java.io.File

class ApkOkioHelper {

    /**
     * 计算文件的 sha1
     */
    fun sha1(file: File): String = file.source().buffer().use { it.readByteString().sha1().hex() }
}
