/*
 * Checks ChannelService's background channel writes on temporary zip files. Each write reports the
 * channel it wrote to the callback, which feeds a blocking queue that the tests poll with
 * timeouts. A sibling file named after the APK plus .lock blocks a write while that file exists.
 * The tests also read back the channel of the app's own package and cover a lock that cannot be
 * created.
 */
package cn.zenlara.dl.service

import cn.zenlara.dl.apk.ChannelCallback
import cn.zenlara.dl.apk.ChannelReader
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelServiceTest {
    private val results = LinkedBlockingQueue<String>()
    private val callback = ChannelCallback { results.add(it) }

    /**
     * A small zip with one 300-byte entry, written to a fresh temporary file.
     */
    private fun apk() = File.createTempFile("game", ".apk").apply {
        ZipOutputStream(outputStream()).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(ByteArray(300) { 1 }) }
    }

    @Test fun writeUnderLockAndReadAppChannel() {
        val svc = Robolectric.buildService(ChannelService::class.java).create().get()
        val apk = apk()
        svc.write(apk, "ch-1", callback)
        assertEquals("ch-1", results.poll(10, TimeUnit.SECONDS))
        // A short pause before the file is read and the lock is checked to be gone.
        Thread.sleep(100)
        assertEquals("ch-1", ChannelReader.readChannel(apk))
        val lock = File(apk.path + ".lock")
        assertFalse(lock.exists())

        lock.createNewFile()
        svc.write(apk, "ch-2", callback)
        // With a lock file already present the write never reports, and the file keeps ch-1.
        assertNull(results.poll(300, TimeUnit.MILLISECONDS))
        assertEquals("ch-1", ChannelReader.readChannel(apk))

        // Points the service's own package at the test file, so readAppChannel reads from it.
        svc.applicationInfo.sourceDir = apk.path
        svc.readAppChannel(callback)
        assertEquals("ch-1", results.poll(10, TimeUnit.SECONDS))
    }

    @Test fun lockRulesOfWrite() {
        val svc = Robolectric.buildService(ChannelService::class.java).create().get()
        val apk = apk()
        // a second write asked for at once finds the first one's lock
        svc.write(apk, "a", callback)
        svc.write(apk, "b", callback)
        assertEquals("a", results.poll(10, TimeUnit.SECONDS))
        // Only a is reported; b never arrives.
        assertNull(results.poll(300, TimeUnit.MILLISECONDS))

        // a callback that throws still leaves no lock behind
        svc.write(apk, "c") { throw IllegalStateException(it) }
        // The throwing callback leaves nothing to poll, so the test sleeps before checking that
        // the lock is gone.
        Thread.sleep(300)
        assertFalse(File(apk.path + ".lock").exists())
        svc.write(apk, "d", callback)
        assertEquals("d", results.poll(10, TimeUnit.SECONDS))

        // no lock can be made in a missing folder: the callback is told null
        val got = LinkedBlockingQueue<String>()
        svc.write(File(apk.parentFile, "missing/game.apk"), "e") { got.add(it ?: "null") }
        assertEquals("null", got.poll(10, TimeUnit.SECONDS))
    }
}
