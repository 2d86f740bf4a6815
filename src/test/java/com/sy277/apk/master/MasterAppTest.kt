/*
 * Checks what MasterApp sets up at startup: the build constants, the tgid from ChannelUtils, and
 * the channel and app of the last UmengAnalytics backend registered with AnalyticsHelper. The
 * second case writes a channel into a small zip and points the app's sourceDir at it. It then runs
 * onCreate again, so the tgid and the analytics channel both come from that file.
 */
package com.sy277.apk.master

import androidx.test.core.app.ApplicationProvider
import com.sy277.apk.ApkChannelWriter
import com.sy277.apk.ApkConfigParser
import com.sy277.app.AppBuildConfig
import com.sy277.app.network.utils.ChannelUtils
import com.sy277.thirdsdk.AnalyticsHelper
import com.sy277.thirdsdk.UmengAnalytics
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class MasterAppTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app: MasterApp = ApplicationProvider.getApplicationContext()

    /**
     * Assumes the UmengAnalytics backend is the last one registered.
     */
    private fun lastBackend() = AnalyticsHelper.getBackends().last() as UmengAnalytics

    @Test
    fun startSetsConfigAndRegistersAnalyticsWithDefaultTgid() {
        assertEquals("com.game277.btgame", AppBuildConfig.APPLICATION_ID)
        assertEquals(44, AppBuildConfig.VERSION_CODE)
        // With no channel in the test package, the default tgid is used.
        assertEquals(ChannelUtils.DEFAULT_TGID, ChannelUtils.getTgid())
        assertEquals(ChannelUtils.DEFAULT_TGID, lastBackend().channel)
        assertEquals(app, lastBackend().app)
    }

    @Test
    fun tgidComesFromTheChannelOfTheAppsOwnApk() {
        val src = tmp.newFile("src.apk")
        ZipOutputStream(src.outputStream()).use {
            it.putNextEntry(ZipEntry("classes.dex")); it.write(ByteArray(200) { b -> b.toByte() }); it.closeEntry()
        }
        val apk = File(tmp.root, "app.apk")
        ApkChannelWriter(src, apk, ApkConfigParser(src).parse()!!, "tg4321").write()!!
        app.applicationInfo.sourceDir = apk.path
        app.onCreate()
        assertEquals("tg4321", ChannelUtils.getTgid())
        assertEquals("tg4321", lastBackend().channel)
    }
}
