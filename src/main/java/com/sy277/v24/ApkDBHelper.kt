package com.sy277.v24

import cn.zenlara.dl.db.DlDbManager

/**
 * The package names of downloaded games, read from their download records.
 */
class ApkDBHelper private constructor() {

    fun getPackageName(gameId: Int): String? = DlDbManager.getInstance().get(gameId.toLong())?.apk?.packageName

    companion object {
        private val instance = ApkDBHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
