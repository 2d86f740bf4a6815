/*
 * Shows the download tasks held by OkDownload in a list that is rebuilt from scratch once a second
 * while the page is resumed. onResume starts the refresh loop, which calls render and then reposts
 * itself after 1000 ms. onPause cancels the loop. render reads the live task map and builds one
 * row per task, each with a status-driven action button and a delete button. Any button click
 * re-renders at once.
 */
package com.sy277.app.core.view.game

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.zenlara.dl.OkDownload
import cn.zenlara.dl.download.DownloadTask
import cn.zenlara.dl.model.Progress
import com.sy277.v24.OneKeyDownloadHelper
import java.io.File
import ui.fragment.SupportFragment

/**
 * The download manager: every task of OkDownload with its game's name, progress and state, to
 * pause, continue or delete. Refreshed each second while shown.
 */
class GameDownloadManagerFragment : SupportFragment() {

    private lateinit var list: LinearLayout
    private val handler = Handler(Looper.getMainLooper())
    private val refresh = object : Runnable {
        override fun run() {
            render()
            // Reposting from inside run keeps the loop alive; removeCallbacks in onPause is what
            // ends it.
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list.setPadding(30, 30, 30, 30)
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onResume() {
        super.onResume()
        refresh.run()
    }

    override fun onPause() {
        handler.removeCallbacks(refresh)
        super.onPause()
    }

    private fun render() {
        val ctx = list.context
        list.removeAllViews()
        list.addView(TextView(ctx).apply { text = "下载管理"; textSize = 18f })
        // Tasks are ordered by ascending progress date. A null service or task map gives an empty
        // list, which leads to the placeholder line.
        val tasks = OkDownload.getInstance().service?.taskMap?.values?.sortedBy { it.progress.date }.orEmpty()
        if (tasks.isEmpty()) list.addView(TextView(ctx).apply { text = "暂无下载任务" })
        for (task in tasks) {
            val p = task.progress
            val row = LinearLayout(ctx).apply { gravity = android.view.Gravity.CENTER_VERTICAL }
            row.addView(TextView(ctx).apply {
                // The percent is truncated: a fraction of 0.456 shows 45%. A status that falls
                // outside the label list's indices shows no label.
                text = "${p.apk?.name ?: p.id}\n${(p.fraction * 100).toInt()}%  ${states.getOrElse(p.status) { "" }}"
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // The label uses the same status tests as act, so the button names what a click will
            // do: pause, install or continue.
            row.addView(button(if (p.status == Progress.WAITING || p.status == Progress.LOADING) "暂停"
                else if (p.status == Progress.FINISH) "安装" else "继续") { act(task) })
            row.addView(button("删除") { task.remove(true) })
            list.addView(row)
        }
    }

    private fun act(task: DownloadTask) {
        when (task.progress.status) {
            Progress.WAITING, Progress.LOADING -> task.pause()
            Progress.FINISH -> OneKeyDownloadHelper.install(File(task.progress.filePath), task.progress)
            else -> task.start()
        }
    }

    private fun button(label: String, onClick: () -> Unit) = Button(list.context).apply {
        text = label
        setOnClickListener {
            onClick()
            // Re-rendering right after the click shows the new state without waiting for the next
            // one-second tick.
            render()
        }
    }

    private companion object {
        val states = listOf("未开始", "等待中", "下载中", "已暂停", "下载失败", "已完成")
    }
}
