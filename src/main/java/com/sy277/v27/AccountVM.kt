/*
 * Keeps the account page's fields as Compose state, filled from UserInfoModel, MMKV, the build
 * config and the Glide disk cache. init must be called to fill them all, while initUser alone
 * rereads only the user fields. Nickname and avatar changes are posted to the server through one
 * update path, which logs the returned user in to UserInfoModel. The fields here are not set from
 * that answer, so initUser has to run again to show it.
 */
package com.sy277.v27

import android.app.Activity
import android.util.Base64
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.sy277.app.AppBuildConfig
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.tool.ToastT
import com.sy277.app.glide.GlideModuleConfig
import com.sy277.app.model.UserInfoModel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import java.io.File

/** The account page's state: the signed-in user, notifications, cache size and version. */
class AccountVM : ViewModel() {
    val notification = mutableStateOf(true)
    val user = mutableStateOf<UserInfoVo.DataBean?>(null)
    val mobile = mutableStateOf<String?>(null)
    val realNameId = mutableStateOf<String?>(null)
    val version = mutableStateOf("")
    val cacheSize = mutableStateOf("")
    val nick = mutableStateOf("")
    val icon = mutableStateOf("")
    val iconState = mutableStateOf(false)
    private val repo = BaseRepository()

    fun initUser() {
        val u = UserInfoModel.getInstance().userInfo
        user.value = u
        // Falls back to the username when there is no nickname, and then to an empty string.
        nick.value = u?.user_nickname ?: u?.username ?: ""
        icon.value = u?.user_icon ?: ""
        // An empty string becomes null, so a blank value and a missing one look the same to the
        // page.
        mobile.value = u?.mobile?.ifEmpty { null }
        realNameId.value = u?.real_name?.ifEmpty { null }
    }

    fun init() {
        initUser()
        // Notifications default to on when nothing has been stored.
        notification.value = MMKV.defaultMMKV().decodeBool(NOTIFICATION, true)
        version.value = AppBuildConfig.VERSION_NAME
        freshSize()
    }

    fun setNotification(on: Boolean) {
        notification.value = on
        MMKV.defaultMMKV().encode(NOTIFICATION, on)
    }

    /** The size of the Glide disk cache, which clearing the cache deletes. */
    fun freshSize() {
        // Without a live JPAccountActivity the size keeps its previous value.
        val ctx = JPAccountActivity.activity ?: return
        val dir = File(GlideModuleConfig.getGlideDiskCachePath(ctx))
        // A missing cache directory shows as 0B.
        cacheSize.value = if (dir.exists()) FileUtils.getSize(dir) else "0B"
    }

    fun modifyNickName(name: String) = update(mapOf("api" to "modify_nickname", "nickname" to name))

    fun uploadUserIcon(file: File, activity: Activity) {
        // Reads the whole file into memory and sends it as one Base64 string without line breaks.
        update(mapOf("api" to "upload_icon", "icon" to Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)))
    }

    /** A change of the user on the server; the answer's user replaces the signed-in one. */
    private fun update(params: Map<String, String>) {
        viewModelScope.launch {
            val vo = repo.post(params, UserInfoVo::class.java)
            // Cleared on every answer, success or error, which ends the 上传中… label.
            iconState.value = false
            if (vo.isStateOK && vo.data != null) {
                ToastT.success(vo.msg)
                // Stores the returned user as the signed-in one.
                UserInfoModel.getInstance().login(vo.data)
            } else {
                ToastT.error(vo.msg)
            }
        }
    }

    companion object {
        const val NOTIFICATION = "NOTIFICATION_ON"
    }
}
