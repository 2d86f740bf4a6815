package com.sy277.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sy277.app.network.Api
import com.sy277.stub.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The README start (not part of `mvn test`: its name matches no test pattern): the stand-in server,
 * then MasterApp and MainActivity in Robolectric; each tab is opened and drawn to target/start-tabN.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val server = ApiServer.start()
        Api.url = server.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (tab in 0..4) {
            click(main.vb.bnl, tab)
            val shown = shadowOf(main).nextStartedActivity?.let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<android.app.Activity>, it).setup().get() } ?: main
            settle()
            shot(shown.window.decorView, File("target/start-tab$tab.png"))
            println("tab $tab: ${File("target/start-tab$tab.png").absolutePath}")
        }
        server.stop()
    }

    private fun settle() = repeat(60) {
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }

    /** Taps the tab at [index] of the bottom bar through its Compose semantics. */
    private fun click(bar: View, index: Int) {
        val root = (bar as android.view.ViewGroup).getChildAt(0) as ViewRootForTest
        val clickable = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            if (n.config.getOrNull(SemanticsActions.OnClick) != null) clickable += n else n.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        clickable.sortedBy { it.positionInRoot.x }[index].config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun shot(v: View, out: File) {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
