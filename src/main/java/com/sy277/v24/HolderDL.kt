package com.sy277.v24

import android.widget.TextView
import cn.zenlara.dl.model.Progress
import java.io.File

/**
 * A download button's listener: keeps the button's label in step with the game's task. Kept by
 * OneKeyDownloadHelper per game, so a recycled row takes it over through bindText.
 */
abstract class HolderDL(gameId: Int, private var tv: TextView) : GameDownloadListener(gameId) {

    init {
        OneKeyDownloadHelper.addDl(gameId, this)
    }

    fun bindText(tv: TextView) {
        this.tv = tv
    }

    override fun onStart(progress: Progress) {
        onProgress(progress)
    }

    override fun onProgress(progress: Progress) {
        tv.text = if (progress.status == Progress.PAUSE) "继续" else "${(progress.fraction * 100).toInt()}%"
    }

    override fun onError(progress: Progress) {
        tv.text = "下载"
    }

    override fun onRemove(progress: Progress) {
        tv.text = "下载"
    }

    override fun onFinish(file: File, progress: Progress) {
        tv.text = "安装"
        super.onFinish(file, progress)
    }
}
