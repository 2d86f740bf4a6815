/*
 * Starts a local API server, points Api at it, launches MainActivity and visits the five bottom
 * tabs in order. The third tab's title depends on AppModel.isCN(). For each tab it clicks the
 * title, except for the first, which is already shown. It then switches to any activity the click
 * started and lets time pass so the page loads before the window is saved as a PNG.
 */
package com.sy277.app

import androidx.test.core.app.ApplicationProvider
import android.net.wifi.WifiManager
import android.content.Context
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sy277.app.network.Api
import com.sy277.app1.AppModel
import com.sy277.stub.ApiServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README start (not part of `mvn test`: its name matches no test pattern): the stand-in server,
 * then MasterApp and MainActivity in Robolectric; each tab is opened and drawn to target/start-tabN.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val server = ApiServer.start()
        // the download helper's Wi-Fi check would reach the network: this machine has no Wi-Fi
        (ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
        Api.url = server.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        listOf("首页", "发现", if (AppModel.isCN()) "小游戏" else "云游戏", "储值", "我的").forEachIndexed { tab, title ->
            if (tab > 0) rule.onNodeWithText(title).performClick()
            // A tab that starts an activity, such as the pay page, is drawn from that activity,
            // built from the same intent.
            val shown: Activity = shadowOf(main).nextStartedActivity?.let {
                Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get()
            } ?: main
            // Forty rounds of 50 ms. The real sleep lets server replies arrive, and the Compose
            // clock and main looper move on by the same amount.
            repeat(40) {
                Thread.sleep(50)
                rule.mainClock.advanceTimeBy(50)
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            }
            val v = shown.window.decorView
            // The bitmap takes the decor view's laid-out size, which the Config qualifiers fix.
            val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            v.draw(Canvas(bitmap))
            val out = File("target/start-tab$tab.png")
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("$title: ${out.absolutePath}")
        }
        server.stop()
    }
}
