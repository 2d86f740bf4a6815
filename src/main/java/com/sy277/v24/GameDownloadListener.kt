package com.sy277.v24

import cn.zenlara.dl.download.DownloadListener
import cn.zenlara.dl.model.Progress
import java.io.File

/**
 * The listener of a game's task: a finished download goes to the installer.
 */
open class GameDownloadListener(val gameId: Int) : DownloadListener() {
    override fun onStart(progress: Progress) {}
    override fun onProgress(progress: Progress) {}
    override fun onError(progress: Progress) {}
    override fun onRemove(progress: Progress) {}

    override fun onFinish(file: File, progress: Progress) {
        OneKeyDownloadHelper.install(file, progress)
    }
}
