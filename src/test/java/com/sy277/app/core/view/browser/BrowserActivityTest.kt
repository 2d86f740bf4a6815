/*
 * Starts BrowserActivity through its static launchers and checks what the built page loads into
 * its web view and shows as its title. open captures the intent a launcher gives the caller and
 * builds the browser activity from it, so each test only supplies the launcher call.
 */
package com.sy277.app.core.view.browser

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.sy277.app.R
import com.sy277.app.network.Api
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {

    /**
     * start must start one activity from caller; otherwise nextStartedActivity is null and the
     * browser is built without an intent.
     */
    private fun open(start: (Activity) -> Unit): BrowserActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
    }

    @Test
    fun agreementPagesFollowTheApiAddress() {
        // Api.url is global. The expected URL is this base plus "?api=service&id=2", so the
        // service page follows whatever address is set, and only the URL handed to the web view is
        // compared.
        Api.url = "http://127.0.0.1:9/api"
        val page = open { BrowserActivity.toService(it, 2) }
        assertEquals("http://127.0.0.1:9/api?api=service&id=2", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun gamePageShowsTheGamesName() {
        // Title and URL come straight from the launcher's arguments; the other two arguments are
        // not checked here.
        val page = open { BrowserActivity.newInstance(it, "https://h5.example/play", true, "仙侠传奇", "88") }
        assertEquals("仙侠传奇", page.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("https://h5.example/play", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
