/*
 * Tests the APK channel code on zips built in memory. A plain zip is a v1 file, where the channel
 * goes into the zip comment. v2Apk() inserts a signing block, so the channel goes into that block
 * and the central directory moves. Each case writes a channel into a copy, reads it back, checks
 * that the zip still opens, and then writes a second channel over the first. Another case checks
 * that parsing and reading leave no descriptors open. The last case runs ApkManager and ApkService
 * until a copy carrying the channel is offered for install.
 */
package com.sy277.apk

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ApkChannelTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun zipBytes(comment: String? = null): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("classes.dex"))
            zip.write(ByteArray(3000) { (it % 7).toByte() })
            zip.closeEntry()
            comment?.let { zip.setComment(it) }
        }
        return bytes.toByteArray()
    }

    /**
     * A little-endian buffer of the given size, filled by put, which is the byte order that zip
     * and signing-block numbers use.
     */
    private fun le(size: Int, put: ByteBuffer.() -> Unit) =
        ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN).apply(put).array()

    /** A zip with an APK signing block (one v2 pair) put before its central directory. */
    private fun v2Apk(): File {
        val zip = zipBytes()
        // With no zip comment, the end-of-central-directory record is the last 22 bytes.
        val eod = zip.size - 22
        // Bytes 16 to 19 of that record hold the central directory's offset.
        val cod = ByteBuffer.wrap(zip, eod + 16, 4).order(ByteOrder.LITTLE_ENDIAN).int
        // One ID-value pair: its 8-byte length of 36 covers the 4-byte ID and the 32-byte value.
        val pair = le(8) { putLong(4 + 32) } + ApkConst.V2 + ByteArray(32) { 1 }
        // The size covers the pairs, the trailing 8-byte size field and the magic, but not the
        // leading size field.
        val size = (pair.size + 24).toLong()
        val block = le(8) { putLong(size) } + pair + le(8) { putLong(size) } + ApkConst.MAGIC.toByteArray()
        // The block is spliced in right before the central directory.
        val out = zip.copyOfRange(0, cod) + block + zip.copyOfRange(cod, zip.size)
        val newEod = out.size - 22
        // The end record's offset moves forward by the block's length, so the zip still finds its
        // central directory.
        le(4) { putInt(cod + block.size) }.copyInto(out, newEod + 16)
        return tmp.newFile("v2.apk").apply { writeBytes(out) }
    }

    private fun cod(file: File): Long = ApkConfigParser(file).parse()!!.cod

    @Test
    fun v1ChannelIsWrittenIntoTheCommentAndReplacedByASecond() {
        val src = tmp.newFile("v1.apk").apply { writeBytes(zipBytes("old")) }
        val config = ApkConfigParser(src).parse()!!
        assertEquals(1, config.type)
        val dst = File(tmp.root, "v1-ch.apk")
        val finish = ApkChannelWriter(src, dst, config, "{\"tgid\":\"a1\"}").write()!!
        assertEquals("{\"tgid\":\"a1\"}", ApkChannelReader(dst).readChannel())
        assertEquals(ApkOkioHelper().sha1(dst), finish.sha1)
        ZipFile(dst).use { assertNotNull(it.getEntry("classes.dex")) }

        val dst2 = File(tmp.root, "v1-ch2.apk")
        ApkChannelWriter(dst, dst2, ApkConfigParser(dst).parse()!!, "b2").write()!!
        assertEquals("b2", ApkChannelReader(dst2).readChannel())
    }

    @Test
    fun v2ChannelGoesIntoTheSigningBlockAndMovesTheCentralDirectory() {
        val src = v2Apk()
        val config = ApkConfigParser(src).parse()!!
        assertEquals(2, config.type)
        assertEquals(1, config.blocks.size)
        val dst = File(tmp.root, "v2-ch.apk")
        ApkChannelWriter(src, dst, config, "c3").write()!!
        assertEquals("c3", ApkChannelReader(dst).readChannel())
        // The central directory offset grows by exactly the number of bytes the channel added.
        val growth = (dst.length() - src.length())
        assertEquals(cod(src) + growth, cod(dst))
        ZipFile(dst).use { assertEquals(3000L, it.getEntry("classes.dex").size) }

        val again = File(tmp.root, "v2-ch2.apk")
        val config2 = ApkConfigParser(dst).parse()!!
        assertEquals(1, config2.blocks.size)
        ApkChannelWriter(dst, again, config2, "d4").write()!!
        assertEquals("d4", ApkChannelReader(again).readChannel())
    }

    @Test
    fun parsingAndReadingCloseTheFile() {
        val src = tmp.newFile("v1-fd.apk").apply { writeBytes(zipBytes()) }
        // Counts this process's open descriptors through /proc, so the check needs a system that
        // provides that folder.
        fun open() = File("/proc/self/fd").list()!!.size
        val before = open()
        repeat(20) { ApkConfigParser(src).parse(); ApkChannelReader(src).readChannel() }
        // Twenty leaking rounds would add at least twenty descriptors, and the limit of ten leaves
        // room for unrelated ones.
        assertTrue(open() - before < 10)
    }

    @Test
    fun addTaskWritesAChannelCopyAndAsksToInstallIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the FileProvider's external root, as on a device: the folder above the app's external cache
        ShadowEnvironment.setExternalStorageDirectory(app.externalCacheDir!!.parentFile!!.toPath())
        val service = Robolectric.setupService(ApkService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ApkService::class.java), service.onBind(Intent())
        )
        val apk = File(app.cacheDir, "game.apk").apply { writeBytes(zipBytes()) }
        ApkManager.setChannelJson("tg9")
        ApkManager.addTask(apk)
        shadowOf(Looper.getMainLooper()).idle()

        // Copies land in a channels folder beside the external cache.
        val copies = File(app.externalCacheDir!!.parent, "channels").listFiles()!!
        assertEquals(1, copies.size)
        assertEquals("tg9", ApkChannelReader(copies[0]).readChannel())
        val intent = shadowOf(service).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The install intent points at that copy.
        assertTrue(intent.data.toString().endsWith(copies[0].name))
    }
}
