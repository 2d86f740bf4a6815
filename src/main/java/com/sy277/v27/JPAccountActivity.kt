/*
 * Shows the account screen as Compose content with two pages, switched by the shared isFirst flag:
 * an account-and-security page and a privacy and device-permission page. The data shown comes from
 * an AccountVM. Its initUser reruns on each resume and on each EventBus UserInfoVo.DataBean event,
 * and its init runs each time the account page enters composition. Dialogs built with view binding
 * handle logout, cache clearing, nickname editing and portrait picking. A picked image arrives
 * through onImageSelect, is copied into the external cache and is handed to the view model for
 * upload.
 */
package com.sy277.v27

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.UriHelper
import com.sy277.app.BaseApp
import com.sy277.app.R
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.tool.utilcode.KeyboardUtils
import com.sy277.app.core.ui.dialog.CustomDialog
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app.databinding.LayoutDialogNicknameEditBinding
import com.sy277.app.databinding.LayoutDialogUserPortraitPickBinding
import com.sy277.app.glide.GlideModuleConfig
import com.sy277.app.model.UserInfoModel
import com.sy277.app.utils.cache.FolderUtils
import com.sy277.app1.AppModel
import com.sy277.jp.CF3
import com.sy277.jp.C2
import com.sy277.jp.C3
import com.sy277.jp.CE
import com.sy277.jp.C6
import com.sy277.jp.CMain
import com.sy277.jp.RCS
import com.sy277.jp.RCS10
import com.sy277.jp.white
import com.sy277.v22.ui.DestroyUserFragment
import com.sy277.v31.T
import com.sy277.v31.click
import com.tencent.mmkv.MMKV
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class JPAccountActivity : BaseJPActivity() {

    /**
     * State here is shared by every instance of the activity in the process, not kept per screen.
     */
    companion object {
        var activity: JPAccountActivity? = null
        /**
         * Set to true only in the confirm branch of userLogout; nothing in this class reads it or
         * resets it.
         */
        var isLogOut = false
        /**
         * A Compose state, so a write from anywhere recomposes Content: true shows AccountSafe and
         * false shows PrivacyAndPermission.
         */
        val isFirst = mutableStateOf(true)
    }

    /**
     * Created on the first setUserNickName call and kept, so later calls reuse the same dialog and
     * listener.
     */
    var nickNameDialog: AlertDialog? = null
    private var nickNameBinding: LayoutDialogNicknameEditBinding? = null
    /**
     * Built on the first userPortraitPick call; its button listeners dismiss this same field.
     */
    var userPortraitPickDialog: CustomDialog? = null

    /**
     * Content replaces this with the instance returned by viewModel(), and later calls from
     * onResume and onUserFresh go to whichever instance is stored here at that moment.
     */
    var vm = AccountVM()

    /**
     * The event payload is ignored; any posted UserInfoVo.DataBean only triggers a reload of the
     * user data.
     */
    @Subscribe
    fun onUserFresh(vo: UserInfoVo.DataBean) {
        vm.initUser()
    }

    @Composable
    override fun Content() {
        // viewModel() returns the same activity-scoped AccountVM on every recomposition, so
        // reassigning vm here keeps it on one stored instance.
        vm = viewModel()
        // remember keeps the companion's state object itself, so this read tracks writes made
        // elsewhere, such as the back arrow on the privacy page.
        val first = remember { isFirst }
        if (first.value) {
            AccountSafe() //账号与安全
        } else {
            PrivacyAndPermission()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this reset, a false left behind by an earlier instance in the shared companion
        // would open a new screen on the privacy page.
        isFirst.value = true
        super.onCreate(savedInstanceState)
        // This is a static reference to the latest instance, overwritten by each onCreate and
        // cleared when that instance is destroyed.
        activity = this
        // Paired with the unregister in onDestroy. Without that, the bus would keep delivering to
        // a destroyed instance.
        EventBus.getDefault().register(this)
    }

    override fun finish() {
        // Also runs when logout is confirmed, because userLogout calls finish, so the next screen
        // starts on the account page.
        isFirst.value = true
        super.finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // a destroyed screen is not kept; a newer one shown since keeps its place
        if (activity == this) activity = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the user on every return to the foreground, for example after coming back from
        // BrowserActivity or from the system settings opened from this screen.
        vm.initUser()
    }

    @Composable
    fun AccountSafe() {
        // Each remember holds the view model's state object from the first composition. The
        // sections receive these objects and recompose when their values change.
        val notification = remember { vm.notification }
        val user = remember { vm.user }
        val mobile = remember { vm.mobile }
        val realNameId = remember { vm.realNameId }
        val version = remember { vm.version }
        val cacheSize = remember { vm.cacheSize }
        val nick = remember { vm.nick }
        val icon = remember { vm.icon }
        val iconState = remember { vm.iconState }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CF3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //设备安全适配
            Box(
                modifier = Modifier
                    .background(white)
                    .fillMaxWidth()
                    .height(AppModel.dp.dp)
            )
            //顶部标题栏
            Box(
                modifier = Modifier
                    .background(white)
                    .fillMaxWidth()
                    .height(48.dp), contentAlignment = Alignment.TopStart
            ) {
                Image(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(48.dp)
                        .click {
                            // The back arrow on this page closes the activity. On the privacy
                            // page, the back arrow only flips isFirst.
                            this@JPAccountActivity.finish()
                        }
                        .padding(14.dp), painter = painterResource(
                        id = R.mipmap.back_black
                    ), contentDescription = null,
                    contentScale = ContentScale.Inside
                )
                T(
                    "\u8d26\u53f7\u4e0e\u5b89\u5168",
                    Modifier.align(Alignment.Center),
                    color = C2,
                    size = 18,
                    bold = true
                )
            }
            //内容区域
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(CF3)
            ) {
                // The profile and binding sections appear only while a user is present. The
                // download, notification and other sections always appear.
                if (user.value != null) {
                    item {
                        ProfileSection(
                            this@JPAccountActivity,
                            user,
                            nick,
                            iconState,
                            icon
                        )
                    }
                    item {
                        BindingSection(this@JPAccountActivity, mobile, realNameId)
                    }
                }
                item { DownloadSection(this@JPAccountActivity) }
                item {
                    NotificationPrivacySection(
                        this@JPAccountActivity,
                        notification
                    )
                }
                item {
                    OtherSection(
                        this@JPAccountActivity,
                        cacheSize,
                        version
                    )
                }
            }
            // The logout button is outside the LazyColumn, so it stays pinned below the scrolling
            // list, and it shows only when a user is present.
            vm.user.value?.let {
                Box(
                    modifier = Modifier
                        .background(CF3)
                        .padding(15.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(CMain, RCS)
                        .click {
                            // userLogout only asks for confirmation; the actual logout happens in
                            // the dialog's positive button.
                            userLogout()
                        }, contentAlignment = Alignment.Center
                ) {
                    T(
                        "退出登录",
                        Modifier,
                        color = white,
                        size = 14
                    )
                }
            }
        }

        // The Unit key runs init once each time AccountSafe enters composition. Switching to the
        // privacy page removes it from composition, so coming back runs init again.
        LaunchedEffect(Unit) {
            vm.init()
        }
    }

    @Composable
    fun SectionTitle(text: String) {
        // Padding is 15dp on the start and top with no end padding, so long titles run to the
        // right edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 15.dp, end = 0.dp, bottom = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            T(
                text,
                Modifier,
                color = C2,
                size = 16,
                bold = true
            )
        }
    }

    /**
     * The row is 40dp when it shows subtitle as text, and 48dp when content is given. Content
     * replaces subtitle entirely. A null onClick disables the click and hides the arrow.
     */
    @Composable
    fun CommonItem(
        title: String, subtitle: String, subtitleColor: Color = C6, content: (@Composable () -> Unit)? = null,
        onClick: (() -> Unit)?
    ) {
        // Example: CommonItem("A", "", onClick = null) gives a 40dp row that ignores taps and has
        // no arrow.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (content == null) 40.dp else 48.dp)
                .click(enabled = onClick != null) {
                    onClick?.invoke()
                }
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            T(
                title,
                Modifier.weight(1f),
                color = C3,
                size = 14
            )
            // After invoking content, let returns Unit, which is non-null, so the run block with
            // the subtitle text is reached only when content is null.
            content?.let { it() }
                ?: run {
                    T(
                        subtitle,
                        Modifier,
                        color = subtitleColor,
                        size = 14
                    )
                }
            // The arrow shows exactly when the row is clickable, matching the enabled flag on
            // click.
            onClick?.let {
                Image(
                    painter = painterResource(id = R.mipmap.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(14.dp)
                )
            }
        }
    }

    @Composable
    fun ItemDivider() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(CE)
        )
    }

    @Composable
    fun PrivacyAndPermission() {
        // Here user only decides whether the account-deletion row is shown.
        val user = remember { vm.user }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CF3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //设备安全适配
            Box(
                modifier = Modifier
                    .background(white)
                    .fillMaxWidth()
                    .height(AppModel.dp.dp)
            )
            //顶部标题栏
            Box(
                modifier = Modifier
                    .background(white)
                    .fillMaxWidth()
                    .height(48.dp), contentAlignment = Alignment.TopStart
            ) {
                Image(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(48.dp)
                        .click {
                            // This arrow does not finish the activity; setting the shared flag
                            // makes Content switch back to AccountSafe.
                            isFirst.value = true
                        }
                        .padding(14.dp), painter = painterResource(
                        id = R.mipmap.back_black
                    ), contentDescription = null,
                    contentScale = ContentScale.Inside
                )
                T(
                    "隐私保护与设备权限",
                    Modifier.align(Alignment.Center),
                    color = C2,
                    size = 18,
                    bold = true
                )
            }
            Column(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .padding(horizontal = 15.dp)
                    .wrapContentHeight()
                    .background(color = white, RCS10)
            ) {
                // Each of these three rows passes a different code (2, 1 or 4) to
                // BrowserActivity.toService; the subtitle is empty, so only the title and arrow
                // show.
                CommonItem("用户协议", "", content = null, onClick = {
                    BrowserActivity.toService(this@JPAccountActivity, 2)
                })
                ItemDivider()
                CommonItem("隐私协议", "", content = null, onClick = {
                    BrowserActivity.toService(this@JPAccountActivity, 1)
                })
                ItemDivider()
                CommonItem("第三方SDK公示", "", content = null, onClick = {
                    BrowserActivity.toService(this@JPAccountActivity, 4)
                })
                ItemDivider()
                // Opens the system app-details settings page for this app, where the user can
                // change any permission.
                CommonItem("权限管理", "跳转系统权限设置页面", content = null, onClick = {
                    AppUtils.launchAppDetailsSettings()
                })
                ItemDivider()
                // The request has no callback, so the row only triggers the system prompt and
                // ignores the result.
                CommonItem("相机权限", "评论,头像,客服上传拍照图片", content = null, onClick = {
                    PermissionUtils.permission("CAMERA").request()
                })
                ItemDivider()
                CommonItem("存储权限", "自动填写游戏账号,游戏下载", content = null, onClick = {
                    PermissionUtils.permission("STORAGE").request()
                })
                // The deletion row needs both a present user and AppModel.isCN() returning true.
                if (user.value != null && AppModel.isCN()) {
                    ItemDivider()
                    CommonItem("账号注销", "", content = null, subtitleColor = Color(0xFFFF1414), onClick = {
                        FragmentHolderActivity.startFragmentInActivity(
                            this@JPAccountActivity,
                            DestroyUserFragment()
                        )
                    })
                }
            }
        }

    }

    /**
     * 用户登出
     */
    private fun userLogout() {
        // The confirm button logs out, sets isLogOut and closes the screen; the cancel button only
        // dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle(BaseApp.getS(R.string.tishi))
            .setMessage(BaseApp.getS(R.string.shifoutuichudenglu))
            .setPositiveButton(
                BaseApp.getS(R.string.shi)
            ) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                // Logout runs before finish, so the session is cleared before the activity starts
                // closing.
                UserInfoModel.getInstance().logout()
                isLogOut = true
                // finish also resets isFirst through the override above.
                finish()

            }
            .setNegativeButton(
                BaseApp.getS(R.string.fou)
            ) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
            }
            .create().show()
    }

    /**
     * Takes the view model as a parameter, so the caller decides which AccountVM gets its cache
     * size refreshed.
     */
    fun clearCache(vm: AccountVM) {
        AlertDialog.Builder(this)
            .setTitle(BaseApp.getS(R.string.tishi))
            .setMessage(BaseApp.getS(R.string.shifouqingchuhuancun))
            .setPositiveButton(
                BaseApp.getS(R.string.shi)
            ) { di: DialogInterface, i: Int ->
                di.dismiss()
                // The success toast and the size refresh both depend on deleteDir returning true.
                // If it returns false, the dialog just closes without a message.
                if (FolderUtils.deleteDir(
                        GlideModuleConfig.getGlideDiskCachePath(
                            this
                        )
                    )
                ) {
                    ToastT.success(
                        BaseApp.getS(R.string.qinglihuancunchenggong)
                    )
                    // MMKV returns false for a missing key, so the size is refreshed unless
                    // "IS_STORE_APP" has been stored as true.
                    if (!MMKV.defaultMMKV().decodeBool("IS_STORE_APP")) {
                        vm.freshSize()
                    }
                }
            }
            .setNegativeButton(
                BaseApp.getS(R.string.fou)
            ) { di: DialogInterface, i: Int -> di.dismiss() }
            .create().show()
    }

    fun setUserNickName() {
        val context = this@JPAccountActivity
        // The dialog and its field are built once and reused, and later calls only show it again.
        val binding = nickNameBinding ?: LayoutDialogNicknameEditBinding.inflate(LayoutInflater.from(context))
            .also { nickNameBinding = it }
        // The dialog is built once, and its listener captures the kept binding, so it always reads
        // the same text field.
        if (nickNameDialog == null) {
            nickNameDialog = AlertDialog.Builder(context)
                .setTitle(
                    BaseApp.getS(R.string.qingshurunicheng)
                )
                .setView(binding.root)
                .setNegativeButton(
                    BaseApp.getS(R.string.queding)
                ) { di: DialogInterface, i: Int ->
                    val nickName = binding.etNickName.text.toString().trim { it <= ' ' }
                    // For empty input, the warning shows the field's hint text and no change is
                    // made. The AlertDialog button still dismisses the dialog after this listener
                    // returns.
                    if (TextUtils.isEmpty(nickName)) {
                        ToastT.warning(
                            binding.etNickName.hint
                        )
                        return@setNegativeButton
                    }
                    // Only a non-empty trimmed name reaches the view model.
                    modifyNickName(nickName)
                }
                .create()
        }
        // The keyboard is requested for the name field on every call, before the dialog is shown
        // again.
        KeyboardUtils.showSoftInput(context, binding.etNickName)
        nickNameDialog?.show()
    }

    private fun modifyNickName(nickname: String) {
        vm.modifyNickName(nickname)
    }

    fun userPortraitPick() {
        val context = this@JPAccountActivity
        if (userPortraitPickDialog == null) {
            val binding = LayoutDialogUserPortraitPickBinding.inflate(LayoutInflater.from(context))
            userPortraitPickDialog = CustomDialog(
                context, binding.root,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            binding.tvCancel.setOnClickListener {
                // Each button first closes the sheet if it is open, then does its own action.
                if (userPortraitPickDialog != null && userPortraitPickDialog?.isShowing == true) {
                    userPortraitPickDialog?.dismiss()
                }
            }
            binding.tvAlbum.setOnClickListener {
                if (userPortraitPickDialog != null && userPortraitPickDialog?.isShowing == true) {
                    userPortraitPickDialog?.dismiss()
                }
                // If storage is already granted, the gallery opens at once. Otherwise it opens
                // only when the request grants everything, and a warning toast is shown on any
                // denial.
                if (PermissionUtils.isGranted("STORAGE")) {
                    getImageFromGallery()
                    return@setOnClickListener
                }
                PermissionUtils.permission("STORAGE")
                    .callback { isAllGranted, granted, deniedForever, denied ->
                        if (isAllGranted) {
                            getImageFromGallery()
                        } else {
                            ToastT.warning(
                                "\u7531\u4e8e\u60a8\u672a\u63d0\u4f9b\u5b58\u50a8\u6743\u9650,\u64cd\u4f5c\u53d6\u6d88."
                            )
                        }
                    }.request()
            }
            binding.tvCamera.setOnClickListener {
                if (userPortraitPickDialog != null && userPortraitPickDialog?.isShowing == true) {
                    userPortraitPickDialog?.dismiss()
                }
                // Same flow for the camera, except that a denied request does nothing and shows no
                // message.
                if (PermissionUtils.isGranted("CAMERA")) {
                    getImageFromCamera()
                    return@setOnClickListener
                }
                PermissionUtils.permission("CAMERA").callback { isAllGranted, granted, deniedForever, denied ->
                    if (isAllGranted) {
                        getImageFromCamera()
                    }
                }.request()
            }
        }
        // The same sheet is shown on every call.
        userPortraitPickDialog?.show()
    }

    override fun onImageSelect(path: String) {
        // The incoming path is resolved to a file path with UriHelper.getRealImage before any file
        // work.
        doRealPath(UriHelper.getRealImage(this, path)!!)
    }

    private fun doRealPath(image: String) {
        val file = File(image)
        // If the resolved file does not exist, nothing happens: iconState is left unchanged and no
        // upload starts.
        if (file.exists()) {
            //复制一份到私有目录再进行处理
            val local = File(externalCacheDir, "crop_temp.jpeg")
            // When the picked file already is that cache file, the copy is skipped and the file is
            // uploaded as it is.
            if (file.absolutePath != local.absolutePath) {
                local.deleteOnExit()
                val isCopy = FileUtils.copy(file, local)
                if (!isCopy) {
                    // If copy reports false, the whole image is read into memory and written to
                    // the cache file instead.
                    local.writeBytes(file.readBytes())
                }
            }
            // Set before the upload starts; this state object is the one passed to ProfileSection.
            vm.iconState.value = true
            userPortraitUpload(local)
        }
    }

    //用户头像上传
    private fun userPortraitUpload(localPathFile: File) {
        // The activity is passed along with the file, so the view model gets a context for the
        // upload.
        vm.uploadUserIcon(localPathFile, this)
    }
}
