/*
 * Runs FdlService against a local HTTP server that serves a fixed 200,000-byte file and records
 * the Range header of each request. Every response writes 50,000 bytes, then waits on a semaphore
 * until the test releases it or ten seconds pass. This lets a test catch a download midway, then
 * pause and resume it. The download database is emptied before each test. The tests check stored
 * statuses, the events a listener sees, the notification shown while a task runs, and that a
 * resumed download asks for the missing range and yields the exact bytes.
 */
package cn.zenlara.dl.service

import android.app.NotificationManager
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cn.zenlara.dl.OkDownload
import cn.zenlara.dl.db.DlDbManager
import cn.zenlara.dl.download.DownloadListener
import cn.zenlara.dl.model.Progress
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.model.UserInfoModel
import com.sy277.v24.OneKeyDownloadHelper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import com.sy277.app.settle
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FdlServiceTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The bytes follow a fixed pattern, so a file stitched together from two requests can be
     * compared byte for byte.
     */
    private val bytes = ByteArray(200_000) { (it * 7).toByte() }
    private val ranges = mutableListOf<String?>()
    private val gate = Semaphore(0)
    private lateinit var server: HttpServer
    private lateinit var url: String
    private lateinit var db: DlDbManager

    @Before fun setUp() {
        Utils.init(app)
        app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = false
        db = DlDbManager.getInstance()
        db.all.forEach { db.delete(it.id) }
        // Port 0 lets the system pick a free port, and url is built from the chosen port after
        // start.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/game.apk") { ex ->
            val range = ex.requestHeaders.getFirst("Range").also { ranges += it }
            // A header of bytes=50000- gives from = 50000. With no header, from is 0.
            val from = range?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
            // A ranged request gets 206 with only the remaining length, and a plain request gets
            // 200 with the full length. For from 50000 the length is 150000.
            ex.sendResponseHeaders(if (from > 0) 206 else 200, (bytes.size - from).toLong())
            ex.responseBody.use {
                // each answer stalls after its first part until the test lets it go on
                val part = minOf(from + 50_000, bytes.size)
                // tryAcquire gives up after ten seconds, so a response the test never releases
                // still finishes.
                it.write(bytes, from, part - from); it.flush(); gate.tryAcquire(10, TimeUnit.SECONDS)
                it.write(bytes, part, bytes.size - part)
            }
        }
        server.start()
        url = "http://127.0.0.1:${server.address.port}/game.apk"
    }

    /**
     * Extra permits let any response that is still waiting finish before the server stops.
     */
    @After fun tearDown() { gate.release(9); if (::server.isInitialized) server.stop(0) }

    /**
     * Each service built here is registered with OkDownload, so tasks started through the download
     * helper run in it.
     */
    private fun service() = Robolectric.buildService(FdlService::class.java).create().get()
        .also { OkDownload.getInstance().setService(it) }

    /**
     * Builds a record for the server's file, saved as <id>.apk under OkDownload's folder. The
     * caller sets the status and the bytes already done.
     */
    private fun record(id: Long, status: Int, current: Long = 0) = Progress().apply {
        this.id = id; this.url = this@FdlServiceTest.url; this.status = status; currentSize = current
        filePath = File(OkDownload.getInstance().folder.apply { mkdirs() }, "$id.apk").path
    }

    /**
     * Collects events as strings in the order they arrive. Progress events carry the task id, so
     * the order between tasks can be checked.
     */
    private class Events : DownloadListener() {
        val seen = mutableListOf<String>()
        override fun onStart(p: Progress) { seen += "start" }
        override fun onProgress(p: Progress) { seen += "progress${p.id}" }
        override fun onError(p: Progress) { seen += "error" }
        override fun onFinish(f: File, p: Progress) { seen += "finish" }
        override fun onRemove(p: Progress) { seen += "remove" }
    }

    @Test fun tapsPauseTheOnlyTaskAndOneTapResumesItAfterAllTasksEnded() {
        val svc = service()
        UserInfoModel.getInstance().login(Gson().fromJson("{uid:1001,token:'tk-1001-a7f3'}", UserInfoVo.DataBean::class.java))
        OneKeyDownloadHelper.is5GCanDownload = true
        val game = GameInfoVo().apply { gameid = 7; game_download_url = url }
        val dl = Events()
        val running = { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        OneKeyDownloadHelper.clickDownload(app, game, dl)
        // The first click starts the task, which stops at the 50,000 bytes the server sends before
        // waiting.
        settle(10_000) { svc.getTask(7)?.progress?.currentSize == 50_000L }
        assertTrue(running())
        // A second click on the same game pauses the task.
        OneKeyDownloadHelper.clickDownload(app, game, dl)
        settle(10_000) { db.get(7).status == Progress.PAUSE }
        gate.release()
        // the only task has ended: the service stops itself and its notification goes, but it stays bound
        settle(10_000) { shadowOf(svc).isStoppedBySelf && !running() }
        // The resumed request must start at this size.
        val pausedAt = db.get(7).currentSize
        OneKeyDownloadHelper.clickDownload(app, game, dl)
        settle(10_000) { running() && db.get(7).status == Progress.LOADING }
        gate.release()
        settle(10_000) { "finish" in dl.seen && !running() }
        assertArrayEquals(bytes, File(svc.getTask(7).progress.filePath).readBytes())
        // The first request carried no Range header, and the second started at the paused size.
        assertEquals(listOf(null, "bytes=$pausedAt-"), ranges)
        val saved = db.get(7)
        assertEquals(Progress.FINISH, saved.status)
        assertEquals(bytes.size.toLong(), saved.currentSize)
        assertEquals(bytes.size.toLong(), saved.totalSize)
    }

    @Test fun pausedRecordResumesWithRange() {
        // A half-finished record: 50,000 bytes on disk and status PAUSE.
        val half = record(8, Progress.PAUSE, 50_000)
        File(half.filePath).writeBytes(bytes.copyOf(50_000))
        db.put(half)
        val task = service().getTask(8)
        task.start()
        gate.release()
        settle(10_000) { db.get(8).status == Progress.FINISH }
        // A single request, starting at the saved size.
        assertEquals(listOf<String?>("bytes=50000-"), ranges)
        assertArrayEquals(bytes, File(half.filePath).readBytes())
    }

    @Test fun onCreatePausesSavedRunningTasksAndRestoresEach() {
        db.putList(listOf(record(1, 1), record(2, 2), record(3, 3), record(4, Progress.FINISH)))
        val svc = service()
        // Records saved with status 1, 2 or 3 all come back as 3 once the service is created, the
        // FINISH record keeps its status, and every record gets a task.
        assertEquals(listOf(3, 3, 3, Progress.FINISH), db.all.sortedBy { it.id }.map { it.status })
        assertEquals(setOf(1L, 2L, 3L, 4L), svc.taskMap.keys)
    }

    @Test fun pauseAllPausesRunningTasksLast() {
        db.putList(listOf(record(1, 3), record(2, 3)))
        val svc = service()
        val events = Events()
        svc.getTask(1).apply { progress.status = Progress.LOADING; register(events) }
        svc.getTask(2).apply { progress.status = Progress.WAITING; register(events) }
        svc.pauseAll()
        shadowOf(Looper.getMainLooper()).idle()
        // pauseAll reaches the waiting task 2 before the loading task 1, so task 2's progress
        // event comes first.
        assertEquals(listOf("progress2", "progress1"), events.seen)
        assertEquals(listOf(3, 3), db.all.map { it.status })
    }

    @Test fun downloadNotificationShowsTitleNameAndProgress() {
        // The title is shown with a fixed suffix, and 0.42 becomes progress 42.
        val n = service().getDownloadNotification("游戏A", "a.apk", 0.42f)
        val view = n.contentView.apply(app, android.widget.FrameLayout(app))
        assertEquals("游戏A正在下载中", view.findViewById<android.widget.TextView>(cn.zenlara.dl.R.id.tv_download_title)!!.text.toString())
        assertEquals("a.apk", view.findViewById<android.widget.TextView>(cn.zenlara.dl.R.id.tv_download_name)!!.text.toString())
        assertEquals(42, view.findViewById<android.widget.ProgressBar>(cn.zenlara.dl.R.id.pb_download)!!.progress)
    }
}
