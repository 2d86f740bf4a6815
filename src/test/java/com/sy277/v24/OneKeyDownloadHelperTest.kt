/*
 * Exercises one-click downloading end to end under Robolectric against a local stub API server,
 * with Wi-Fi switched off so every download path first meets the cellular prompt. Each test builds
 * its own server, activity and logged-in user. It seeds the download database through service(),
 * then drives either a real screen or OneKeyDownloadHelper directly. Results are read from the
 * labels a TextView receives, task status in FdlService, files on disk, and dialogs or toasts.
 * settle polls a condition for up to the given milliseconds, and idle drains the main looper.
 */
package com.sy277.v24

import android.app.AlertDialog
import android.content.*
import android.content.pm.PackageInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.*
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import cn.zenlara.dl.OkDownload
import cn.zenlara.dl.db.DlDbManager
import cn.zenlara.dl.model.*
import cn.zenlara.dl.service.FdlService
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.sy277.apk.ApkReceiver
import com.sy277.apk.ApkService
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app.core.view.game.GameDownloadManagerFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.app.settle
import com.sy277.stub.*
import com.sy277.v21.ui.NewFindGameCenterFragment
import com.sy277.v26.holder.GameCollectionVH
import com.tencent.mmkv.MMKV
import io.fastkv.FastKV
import java.io.File
import java.net.URL
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OneKeyDownloadHelperTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server, which tearDown
     * stops.
     */
    private val server = ApiServer.start()
    private val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val tv = TextView(app)
    private val dl = object : HolderDL(1001, tv) {}
    private val user = UserInfoModel.getInstance()

    @Before fun setUp() {
        Utils.init(app)
        Api.url = server.url
        app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = false
        // is5GCanDownload lives on the helper object and outlives a single test, so it is reset
        // here. The second test checks that init() sets it back to true from the stored flag.
        OneKeyDownloadHelper.is5GCanDownload = false
        // Clears any service a previous test registered, so a test has a service only once
        // service() or a bind supplies one.
        OkDownload.getInstance().setService(null)
        user.login(Gson().fromJson("{uid:1001,token:'tk-1001-a7f3'}", UserInfoVo.DataBean::class.java))
    }

    @After fun tearDown() = server.stop()

    private fun vo(id: Int, type: Int = 1, pkg: String? = null) = GameInfoVo().apply {
        gameid = id; game_type = type; client_package_name = pkg
    }

    /**
     * totalSize is fixed at 100, so size doubles as the percent: record(5, 3, 50) gets fraction
     * 0.5 and shows as 50% in the manager.
     */
    private fun record(id: Long, status: Int, size: Long) = Progress().apply {
        this.id = id; this.status = status; currentSize = size; fraction = size / 100f; totalSize = 100
        url = DownloadApi.fileUrl(server, 1001); filePath = "${app.filesDir}/$id"; apk = ApkEntity(1, "游戏$id", null, null)
    }

    /** FdlService over these records. */
    private fun service(vararg records: Progress): FdlService {
        // Every existing row is deleted first, so each test sees only the records it passes in.
        DlDbManager.getInstance().run { all.forEach { delete(it.id) }; putList(records.toList()) }
        return Robolectric.buildService(FdlService::class.java).create().get().also { OkDownload.getInstance().setService(it) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?

    @Test fun gameCentreDownloadOverCellularInstallsAndTheInstallDeletesTheCopy() {
        val svc = service()
        val apkService = Robolectric.setupService(ApkService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ApkService::class.java), apkService.onBind(Intent()))
        // The channels folder sits next to the external cache. other_1.apk belongs to no game and
        // must survive the install broadcast below.
        val channels = File(app.externalCacheDir!!.parent, "channels").apply { mkdirs() }
        val other = File(channels, "other_1.apk").apply { writeText("x") }
        val f = NewFindGameCenterFragment().also { act.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        settle(10_000) { f.vb.recyclerView.findViewHolderForAdapterPosition(0) is GameCollectionVH }
        val game = (f.vb.recyclerView.adapter as BaseRecyclerAdapter<*>).data[0] as GameInfoVo
        val button = (f.vb.recyclerView.findViewHolderForAdapterPosition(0) as GameCollectionVH).vb.tvDownload
        // Each text the download button takes is appended, so the test can check both an
        // intermediate percent label and the final one.
        val labels = mutableListOf<String>().also { l -> button.doAfterTextChanged { l += it.toString() } }
        button.performClick()
        settle(10_000) { dialog() != null }
        // With Wi-Fi off the click raises a prompt, and this test takes the negative button; the
        // download then runs to the end.
        dialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Two files means the game's copy has joined other_1.apk, and the service stopping itself
        // means no task is still running.
        settle(10_000) { channels.list()?.size == 2 && shadowOf(svc).isStoppedBySelf }
        assertEquals("安装", labels.last())
        assertTrue(labels.any { it.endsWith("%") })
        // drawn again once every download has ended, the row still reads 安装
        labels.clear()
        f.vb.recyclerView.adapter!!.notifyDataSetChanged()
        settle(10_000) { labels.isNotEmpty() }
        assertEquals(listOf("安装"), labels)
        // The file in the OkDownload folder, named by game id plus .apk, must match the bytes
        // served at the game's download URL.
        assertArrayEquals(URL(game.game_download_url).readBytes(), File(OkDownload.getInstance().folder, "${game.gameid}.apk").readBytes())
        // The PackageNameApkMapping store maps the game's package name to the copy's file name
        // inside channels.
        val copy = File(channels, FastKV.Builder(app, "PackageNameApkMapping").build().getString(game.client_package_name)!!)
        assertTrue(copy.exists())
        // The install broadcast is handed straight to ApkReceiver. Only the copy mapped to that
        // package is deleted, and other_1.apk stays.
        ApkReceiver().onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:${game.client_package_name}")))
        settle(10_000) { !copy.exists() }
        assertTrue(other.exists())
    }

    @Test fun withoutWifiAskAndNeverAskAgainKeepsTheFlagAndStartsAllOnceBound() {
        OneKeyDownloadHelper.clickDownload(act, vo(1002), dl)
        settle(10_000) { dialog() != null }
        // This test takes the neutral button and then expects the DOWNLOAD_ON_5G flag stored as
        // true in MMKV.
        dialog()!!.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        // vo(1002) sets no download URL, and the test waits for the toast that follows.
        settle(10_000) { ShadowToast.getTextOfLatestToast()?.toString() == "暂无下载地址" }
        assertTrue(MMKV.defaultMMKV().decodeBool("DOWNLOAD_ON_5G"))
        // The record is written and the service built, then unregistered again, so the helper can
        // reach it only through the bind set up next.
        val svc = service(record(4, 3, 0)).also { OkDownload.getInstance().setService(null) }
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FdlService::class.java), svc.onBind(Intent()))
        OneKeyDownloadHelper.is5GCanDownload = false
        // init() must restore is5GCanDownload from the stored flag and, once bound, run the
        // waiting task 4 until it finishes.
        OneKeyDownloadHelper.init()
        assertTrue(OneKeyDownloadHelper.is5GCanDownload)
        settle(10_000) { svc.getTask(4).progress.status == Progress.FINISH }
    }

    @Test fun h5GameOpensBrowserOrAsksToSignIn() {
        OneKeyDownloadHelper.clickDownload(act, vo(1003, 3), dl)
        // While logged in, an H5 game (type 3) opens BrowserActivity instead of starting a
        // download.
        settle(10_000) { shadowOf(app).peekNextStartedActivity()?.component?.className == BrowserActivity::class.java.name }
        user.logout()
        // Once signed out, both an H5 game and a regular one raise a dialog, each with its own
        // message.
        for ((game, message) in listOf(vo(1003, 3) to "请先登录后再开始游戏", vo(1004) to "登录后才能下载游戏")) {
            OneKeyDownloadHelper.clickDownload(act, game, dl)
            settle(10_000) { dialog()?.let { shadowOf(it).message } == message }
        }
        // The signed-out click on 1004 must not have created a download task.
        assertNull(OkDownload.getInstance().getTask(1004))
    }

    @Test fun resumeStateAndDetach() {
        // The installed package makes game 1 read 开始玩 even though it has no download record.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.game.a" })
        // Record 2 is part-way at 50 and record 3 full at 100, which resumeState shows as 继续 and
        // 安装.
        val svc = service(record(2, 3, 50), record(3, 5, 100))
        for ((game, label) in listOf(vo(1, pkg = "com.game.a") to "开始玩", vo(3) to "安装", vo(2) to "继续")) {
            OneKeyDownloadHelper.resumeState(tv, game, dl)
            assertEquals(label, tv.text)
        }
        // Each resumeState call ends up stored on the stub server under uid 1001. The test waits
        // until all three games are there.
        settle(10_000) { server.data("downloads").asJsonObject["1001"]?.asJsonObject?.size() == 3 }
        // After detach(2) the TextView no longer follows task 2, so starting the task leaves the
        // label at 继续.
        OneKeyDownloadHelper.detach(2)
        svc.getTask(2).start()
        idle()
        assertEquals("继续", tv.text)
    }

    @Test fun managerListsAndPausesTasks() {
        // The status is forced to LOADING so the manager row offers its pause button.
        val task = service(record(5, 3, 50)).getTask(5).apply { progress.status = Progress.LOADING }
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, GameDownloadManagerFragment()).commitNow()
        val views = texts(act.window.decorView)
        // The row joins the ApkEntity name 游戏5 with the 50% taken from record 5.
        assertTrue(views.any { it.text.startsWith("游戏5\n50%") })
        views.first { it.text == "暂停" }.performClick()
        assertEquals(Progress.PAUSE, task.progress.status)
    }
}

/**
 * Depth-first walk that keeps leaf TextViews only; ViewGroups themselves are never included.
 */
private fun texts(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)
