package com.sy277.app1

import android.content.res.Resources
import androidx.compose.runtime.mutableStateOf
import com.sy277.app.AppBuildConfig
import com.sy277.app.core.data.model.mainpage.boutique.BoutiqueGameListVo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats a time in milliseconds with the given pattern. */
fun Long.parseTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

/**
 * App-wide state read by the Compose pages.
 */
object AppModel {

    /** The status-bar height in dp. */
    val dp: Int
        get() {
            val r = Resources.getSystem()
            val id = r.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) (r.getDimensionPixelSize(id) / r.displayMetrics.density).toInt() else 24
        }

    /** The mainland build (mini games, phone binding, real name); false for the global build. */
    @get:JvmName("isCNValue")
    var isCN: Boolean
        get() = !AppBuildConfig.IS_GLOBAL_APP
        set(value) {
            AppBuildConfig.IS_GLOBAL_APP = !value
        }

    fun isCN(): Boolean = isCN

    /** When true the game centre hides its GM tab. */
    var gmControl: Boolean = false

    fun getGMControl(): Boolean = gmControl

    /** 一周热门新游: the weekly hot list, filled when the new-games page opens. */
    val YZRMXY = mutableStateOf<BoutiqueGameListVo.DataBean?>(null)
}
