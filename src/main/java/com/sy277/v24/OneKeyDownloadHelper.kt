/*
 * Routes a game download request, depending on game type, login state, storage permission and
 * network, either to the in-app browser, a login prompt, a cellular-data warning or ready(), which
 * continues in readyDownload on an IO coroutine. Whether cellular downloads are allowed is kept in
 * is5GCanDownload, loaded from MMKV by init() and set by the warning dialog, so init() should run
 * before the first click to honor a stored choice. resumeState labels a button from OkDownload
 * task progress and re-attaches a listener, which detach later removes.
 */
package com.sy277.v24

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.widget.TextView
import cn.zenlara.dl.OkDownload
import cn.zenlara.dl.download.DownloadListener
import cn.zenlara.dl.model.Progress
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.hjq.toast.Toaster
import com.sy277.apk.ApkManager
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.tool.zip.ApkZipTools
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.v27.external.MiuiInstallDialog
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object OneKeyDownloadHelper {

	/**
	 * One HolderDL per game id; adding again for the same id replaces the earlier holder.
	 */
	private val map = HashMap<Int, HolderDL>()

	/**
	 * 5g下是否可以下载
	 */
	var is5GCanDownload = false

	/**
	 * Resumes every OkDownload task only when Wi-Fi is available or cellular downloads are
	 * allowed; otherwise queued tasks stay as they are.
	 */
	fun init() {
		is5GCanDownload = MMKV.defaultMMKV().getBoolean("DOWNLOAD_ON_5G", false)
		GlobalScope.launch(Dispatchers.IO) {
			if (NetworkUtils.isWifiAvailable() || is5GCanDownload) {
				OkDownload.getInstance().startAll()
			}
		}
	}

	fun getDL(gameId: Int): HolderDL? = map[gameId]

	fun clear() {
		map.clear()
	}

	fun addDl(gameId: Int, dl: HolderDL) {
		map[gameId] = dl
	}

	fun clickDownload(c: Context?, vo: GameInfoVo?, dl: DownloadListener) {
		c ?: return
		GlobalScope.launch(Dispatchers.IO) {
			vo?.run {
				// Type 3 games open BrowserActivity with the download url instead of downloading,
				// which needs c to be an Activity or the cast throws.
				if (game_type == 3) {
					if (UserInfoModel.getInstance().isLogined()) {
						BrowserActivity.newInstance(c as Activity, vo.game_download_url, true, vo.gamename_a, vo.gameid.toString())
					} else {
						// Posted to Main because this block runs on an IO coroutine.
						GlobalScope.launch(Dispatchers.Main) {
							promptLogin(c)
						}
					}
					return@launch
				}

				MiuiInstallDialog().showDlg(c) {
					PermissionHelper.check("android.permission.WRITE_EXTERNAL_STORAGE", {
						//检查登录
						val unLoginSign = MMKV.defaultMMKV().decodeBool("unlogin_download_open", true)
						if (unLoginSign && !UserInfoModel.getInstance().isLogined()) {
							GlobalScope.launch(Dispatchers.Main) {
								promptUnloginDownload(c)
							}
							return@check
						}

						GlobalScope.launch(Dispatchers.IO) {
							if (!NetworkUtils.isWifiAvailable() && !is5GCanDownload) {
								withContext(Dispatchers.Main) {
									showNetworkDownloadDialog(c, vo, dl)
								}
							} else {
								ready(vo, dl)
							}
						}

					}, {
						Toaster.showLong("权限被拒绝,无法保存游戏安装包")
					})
				}
			}
		}

	}

	/**
	 * Same gates as clickDownload but with no prompts: logged-out users, denied permission or no
	 * allowed network simply end without a download, and ready() gets isCanPause false.
	 */
	fun clickDownloadSilently(c: Context?, vo: GameInfoVo?, dl: DownloadListener) {
		c ?: return
		GlobalScope.launch(Dispatchers.IO) {
			vo?.run {
				if (game_type != 3) {
					MiuiInstallDialog().showDlg(c) {
						PermissionHelper.check("android.permission.WRITE_EXTERNAL_STORAGE", {
							//检查登录
							val unLoginSign = MMKV.defaultMMKV().decodeBool("unlogin_download_open", true)
							if (unLoginSign && !UserInfoModel.getInstance().isLogined()) {
								return@check
							}

							GlobalScope.launch(Dispatchers.IO) {
								if (NetworkUtils.isWifiAvailable() || is5GCanDownload) {
									ready(vo, dl, false)
								}
							}

						}, {
						})
					}
				}
			}
		}

	}

	internal fun createDownloadListener(gameId: Int): DownloadListener = GameDownloadListener(gameId)

	fun clickDownload(url: String, gid: Int, pkgn: String?, vo: GameInfoVo?) {
		PermissionHelper.check("android.permission.WRITE_EXTERNAL_STORAGE", {
			GlobalScope.launch(Dispatchers.IO) {
				downloadGame(gid, pkgn, vo, url)
			}
		}, {
			Toaster.showLong("权限被拒绝,无法保存游戏安装包")
		})
	}

	fun checkInstalled(gameId: Int, pkgn: String?): Boolean {
		// An explicit package name wins; only a null or empty one falls back to the stored name,
		// and an empty result there gives false.
		if (!(pkgn.isNullOrEmpty())) {
			return AppUtils.isAppInstalled(pkgn)
		}
		val pkgName = ApkDBHelper.getInstance().getPackageName(gameId)
		return if (!(pkgName.isNullOrEmpty())) {
			AppUtils.isAppInstalled(pkgName)
		} else {
			false
		}
	}

	/**
	 * Always starts a new IO coroutine, even when the caller is already on IO.
	 */
	internal fun ready(vo: GameInfoVo?, dl: DownloadListener?, isCanPause: Boolean = true) {
		GlobalScope.launch(Dispatchers.IO) {
			readyDownload(vo, dl, isCanPause)
		}
	}

	fun resumeState(tv: TextView?, vo: GameInfoVo, dl: DownloadListener) {
		if (tv == null) return
		val gid = vo.gameid
		if (vo.game_type == 3) {
			tv.text = "开始玩"
			return
		}
		if (gid > 0) {
			if (checkInstalled(gid, vo.client_package_name)) {
				tv.text = "开始玩"
			} else if (OkDownload.getInstance().hasTask(gid.toLong())) {
				val task = OkDownload.getInstance().getTask(gid.toLong())
				task.progress?.run {
					// Completion is checked before pause: totalSize 100 with currentSize 100 shows
					// 安装, while 0 and 0 fails totalSize > 0 and falls through to the pause check.
					tv.text = if (totalSize == currentSize && totalSize > 0) {
						"安装"
					} else if (status == Progress.PAUSE) {
						"继续"
					} else {
						"下载"
					}

				}
				// Attaches dl to the existing task so later progress updates reach it.
				task?.register(dl)
			} else {
				tv.text = "下载"
			}
			// Runs for every positive id, whether or not the game is installed.
			GlobalScope.launch(Dispatchers.IO) {
				reportResume(gid, vo)
			}
		}
	}

	internal fun showNetworkDownloadDialog(c: Context?, vo: GameInfoVo?, dl: DownloadListener?) {
		if (null == c) return

		val dialog = AlertDialog.Builder(c)
			.setTitle("温馨提示")
			.setMessage(
				"""
					检测到您当前设备为非WiFi环境,如果继续下载可能会消耗大量的蜂窝数据,会导致额外的网络数据费用,请谨慎选择.
						取消下载 : 仅使用WiFi下载
						继续下载 : 关闭App之前允许使用蜂窝数据网络下载
						不在提醒 : 永久允许使用蜂窝数据网络下载
					""".trimIndent())
			.setPositiveButton("取消下载") { di, _ ->
				di.dismiss()

			}
			.setNegativeButton("继续下载") { di, _ ->
				di.dismiss()
				// Only the in-memory flag changes, so this lasts until the process ends; init()
				// reloads the stored value.
				is5GCanDownload = true
				vo?.apply { OneKeyDownloadHelper.ready(vo, dl) }
			}
			.setNeutralButton("不再提醒") { di, _ ->
				di.dismiss()
				// Also persisted, so init() allows cellular downloads after a restart.
				is5GCanDownload = true
				MMKV.defaultMMKV().encode("DOWNLOAD_ON_5G", true)
				vo?.apply { OneKeyDownloadHelper.ready(vo, dl) }
			}
			.create()
		// The user must pick one of the three buttons; the positive one only dismisses.
		dialog.setCancelable(false)
		dialog.setCanceledOnTouchOutside(false)
		dialog.show()

	}

	fun detach(gameId: Int) {
		val task = OkDownload.getInstance().getTask(gameId.toLong())
		// Does nothing when no task exists for this id.
		task?.unRegister()
	}

	fun install(file: File?, progress: Progress?) {
		// The channel info from the zip comments is set before the file is queued with ApkManager;
		// a missing file is ignored.
		if (file != null && file.exists()) {
			ApkManager.setChannelJson(ApkZipTools.getZipCommentsInfo())
			ApkManager.addTask(file)
		}
	}

}
