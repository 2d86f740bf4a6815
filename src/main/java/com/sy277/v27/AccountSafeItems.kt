/*
 * Builds the account page's list sections as composables, each taking the JPAccountActivity for
 * its row helpers and actions. Section draws a title and a padded white rounded card. The profile,
 * notification and other sections fill that card with CommonItem rows separated by dividers.
 * Binding and download delegate to AccountSafeBindItem and AccountSafeDownloadItem objects invoked
 * on the LazyItemScope. State arrives as MutableState values, so rows redraw when the view model
 * changes them.
 */
package com.sy277.v27

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.jp.RCS10
import com.sy277.jp.c9
import com.sy277.jp.white
import com.sy277.v31.NetUserIcon
import com.sy277.v31.T

/** One section of the account page: a title over a white card of rows. */
@Composable
private fun Section(activity: JPAccountActivity, title: String, rows: @Composable () -> Unit) {
    activity.SectionTitle(title)
    // Padding comes before the background, so the white card is inset 15dp on both sides.
    Column(Modifier.padding(horizontal = 15.dp).wrapContentHeight().background(white, RCS10)) { rows() }
}

/** Profile: avatar (uploading while iconState), nickname and username. */
@Composable
fun LazyItemScope.ProfileSection(
    activity: JPAccountActivity,
    user: MutableState<UserInfoVo.DataBean?>,
    nick: MutableState<String>,
    iconState: MutableState<Boolean>,
    icon: MutableState<String>
) = Section(activity, "个人资料") {
    // While iconState is true the avatar gives way to a 上传中… label, and AccountVM.update sets it
    // back to false when an answer arrives.
    activity.CommonItem("头像", "", content = {
        if (iconState.value) T("上传中…", Modifier, c9, 14) else NetUserIcon(Modifier, icon.value, 36)
    }, onClick = { activity.userPortraitPick() })
    activity.ItemDivider()
    activity.CommonItem("昵称", nick.value, onClick = { activity.setUserNickName() })
    activity.ItemDivider()
    // Passes no click action, since the username cannot be edited here.
    activity.CommonItem("用户名", user.value?.username ?: "", onClick = null)
}

@Composable
fun LazyItemScope.BindingSection(
    activity: JPAccountActivity,
    mobile: MutableState<String?>,
    realIdName: MutableState<String?>
) = AccountSafeBindItem(activity, mobile, realIdName)(this)

@Composable
fun LazyItemScope.DownloadSection(activity: JPAccountActivity) = AccountSafeDownloadItem(activity)(this)

/** Notifications switch and the privacy page. */
@Composable
fun LazyItemScope.NotificationPrivacySection(activity: JPAccountActivity, notification: MutableState<Boolean>) =
    Section(activity, "通知与隐私") {
        // The switch writes through vm.setNotification, which updates the state shown here and
        // stores the value in MMKV.
        activity.CommonItem("消息通知", "", content = {
            Switch(notification.value, { activity.vm.setNotification(it) })
        }, onClick = null)
        activity.ItemDivider()
        // Sets JPAccountActivity.isFirst to false instead of opening a page from here.
        activity.CommonItem("隐私保护与设备权限", "", onClick = { JPAccountActivity.isFirst.value = false })
    }

/** Cache size with clearing, and the app version. */
@Composable
fun LazyItemScope.OtherSection(
    activity: JPAccountActivity,
    cacheSize: MutableState<String>,
    version: MutableState<String>
) = Section(activity, "其他") {
    // Clearing goes through the activity with its vm, and the size shown is the one freshSize last
    // computed.
    activity.CommonItem("清除缓存", cacheSize.value, onClick = { activity.clearCache(activity.vm) })
    activity.ItemDivider()
    activity.CommonItem("当前版本", version.value, onClick = null)
}
