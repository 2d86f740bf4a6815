/*
 * Serializable record of a size, sha1, numeric type and channel.
 */
package com.sy277.apk

import kotlinx.serialization.Serializable

@Serializable
data class ApkFinish(
    val size: Long, val sha1: String, val type: Int, val channel: String
)
