/*
 * Serializable record of one block's id, offset and size; it counts as valid only when size and
 * offset are positive and id is nonzero.
 */
package com.sy277.apk

import kotlinx.serialization.Serializable

@Serializable
data class ApkBlock(val id: Int, val offset: Long, val size: Long) {

    /**
     * 判断当前数据变量是否有效
     *
     * @return 若有效返回 True，否则返回 False
     */
    val isValid: Boolean
        get() = size > 0 && offset > 0 && id != 0
}
