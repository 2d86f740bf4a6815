/*
 * Opens a web address in a WebView with JavaScript and DOM storage turned on, and takes the title
 * from the NAME extra. The newInstance overloads pack the URL, game flag, name and game id into
 * the intent. toService builds an agreement page address from Api.url and the page id.
 */
package com.sy277.app.core.view.browser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.sy277.app.R
import com.sy277.app.network.Api
import ui.fragment.SupportActivity

/** A web page: an address, or an H5 game (its name as the title). */
class BrowserActivity : SupportActivity() {

    companion object {
        const val URL = "url"
        const val IS_GAME = "isGame"
        const val NAME = "name"
        const val GAME_ID = "gameid"

        @JvmStatic
        fun newInstance(activity: Activity?, url: String?) = newInstance(activity, url, false, null, null)

        @JvmStatic
        fun newInstance(activity: Activity?, url: String?, isGame: Boolean, name: String?, gameid: String?) {
            // A null activity starts nothing.
            activity?.startActivity(
                Intent(activity, BrowserActivity::class.java)
                    .putExtra(URL, url).putExtra(IS_GAME, isGame).putExtra(NAME, name).putExtra(GAME_ID, gameid)
            )
        }

        /** The agreement pages (1 privacy, 2 user agreement, 4 third-party SDKs), served beside the API. */
        @JvmStatic
        fun toService(activity: Activity?, id: Int) = newInstance(activity, "${Api.url}?api=service&id=$id")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        findViewById<TextView>(R.id.tv_title)!!.text = intent.getStringExtra(NAME)
        val web = findViewById<WebView>(R.id.web_view)!!
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web.webViewClient = WebViewClient()
        // Without a URL extra the page stays blank.
        intent.getStringExtra(URL)?.let { web.loadUrl(it) }
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy, while the view can still be found by its id.
        findViewById<WebView>(R.id.web_view)?.destroy()
        super.onDestroy()
    }
}
