package com.sy277.v24

import android.app.AlertDialog
import android.content.Context
import cn.zenlara.dl.OkDownload
import cn.zenlara.dl.download.DownloadListener
import cn.zenlara.dl.download.DownloadTask
import cn.zenlara.dl.model.ApkEntity
import cn.zenlara.dl.model.Progress
import com.blankj.utilcode.util.AppUtils
import com.hjq.toast.Toaster
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import java.io.File

/** Offers sign-in before a game that needs it is opened. */
internal fun promptLogin(c: Context) = promptSignIn(c, "请先登录后再开始游戏")

/** Offers sign-in before a download, while downloads need a signed-in user. */
internal fun promptUnloginDownload(c: Context) = promptSignIn(c, "登录后才能下载游戏")

private fun promptSignIn(c: Context, message: String) {
    AlertDialog.Builder(c)
        .setTitle("温馨提示")
        .setMessage(message)
        .setNegativeButton("取消") { di, _ -> di.dismiss() }
        .setPositiveButton("去登录") { di, _ ->
            di.dismiss()
            FragmentHolderActivity.startFragmentInActivity(c, LoginFragment.newObj())
        }
        .show()
}

/**
 * What the download button does for the game's task: start it, pause it (when it may be paused),
 * continue it, install a finished file, or open an installed game.
 */
internal fun readyDownload(vo: GameInfoVo?, dl: DownloadListener?, isCanPause: Boolean) {
    vo ?: return
    val gid = vo.gameid
    val pkgn = vo.client_package_name
    if (OneKeyDownloadHelper.checkInstalled(gid, pkgn)) {
        AppUtils.launchApp(if (pkgn.isNullOrEmpty()) ApkDBHelper.getInstance().getPackageName(gid) else pkgn)
        return
    }
    val task = OkDownload.getInstance().getTask(gid.toLong())
    if (task == null) {
        val url = vo.game_download_url
        if (url.isNullOrEmpty()) Toaster.show("暂无下载地址") else downloadGame(gid, pkgn, vo, url, dl)
        return
    }
    dl?.let { task.register(it) }
    when (task.progress.status) {
        Progress.WAITING, Progress.LOADING -> if (isCanPause) task.pause()
        Progress.FINISH -> OneKeyDownloadHelper.install(File(task.progress.filePath), task.progress)
        else -> task.start()
    }
}

/** Makes the game's task, keeps the game with it and starts it. */
internal fun downloadGame(gid: Int, pkgn: String?, vo: GameInfoVo?, url: String, dl: DownloadListener? = null): DownloadTask? {
    val task = OkDownload.getInstance().request(gid.toLong(), url) ?: return null
    task.progress.apk = ApkEntity(gid, vo?.gamename_a, vo?.gameicon, pkgn)
    task.register(dl ?: OneKeyDownloadHelper.getDL(gid) ?: OneKeyDownloadHelper.createDownloadListener(gid))
    task.start()
    return task
}

/** Tells the server that the game's download button was shown again. */
internal suspend fun reportResume(gid: Int, vo: GameInfoVo) {
    runCatching {
        BaseRepository().post(mapOf("api" to "game_download_resume", "gameid" to gid.toString()), BaseVo::class.java)
    }
}
