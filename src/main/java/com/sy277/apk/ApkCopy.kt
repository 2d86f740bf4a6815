/*
 * Serializable record pairing a size with its sha1 string.
 */
package com.sy277.apk

import kotlinx.serialization.Serializable

@Serializable
data class ApkCopy(
    val size: Long, val sha1: String
)
