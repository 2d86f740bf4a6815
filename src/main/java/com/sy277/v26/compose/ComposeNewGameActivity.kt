/*
 * Hosts the new-game Compose page and gives static helpers for opening a game detail fragment or
 * an external browser. The companion's mA ties the helpers to the activity's lifecycle. Because of
 * that, detail requests made while no instance is registered are dropped.
 */
package com.sy277.v26.compose

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.blankj.utilcode.util.ActivityUtils
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.v27.BaseJPActivity

class ComposeNewGameActivity : BaseJPActivity() {

    companion object {
        // Instance currently on screen, used to open game detail pages
        var mA: ComposeNewGameActivity? = null

        /**
         * Does nothing when mA is null, because the detail fragment needs a live activity to be
         * started from.
         */
        fun goGameDetail(gameID: Int, gameType: Int) {
            if (null != mA) {
                FragmentHolderActivity.startFragmentInActivity(
                    mA,
                    NewGameDetailInfoFragment.newInstance(
                        gameID,
                        gameType,
                    )
                )
            }
        }

        /**
         * Both IDs must parse as integers. For example, gameID "12" with gameType null or "a"
         * returns without opening anything.
         */
        fun goGameDetail(gameID: String?, gameType: String?) {
            if (null != mA && gameID != null) {
                val gId = gameID.toIntOrNull() ?: return
                val gt = gameType?.toIntOrNull() ?: return
                FragmentHolderActivity.startFragmentInActivity(
                    mA,
                    NewGameDetailInfoFragment.newInstance(gId, gt),
                )
            }
        }

        /**
         * Null or empty URLs are ignored. Any other value is parsed and handed to a VIEW intent.
         */
        fun goBrowser(url: String?) {
            if (!url.isNullOrEmpty()) {
                val uri = Uri.parse(url)
                ActivityUtils.startActivity(
                    Intent("android.intent.action.VIEW", uri)
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate and on each resume, and cleared in onDestroy only while it is
        // this instance, so the one shown last decides mA.
        mA = this
    }

    override fun onResume() {
        super.onResume()
        mA = this
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mA == this) mA = null
    }


    @Composable
    override fun Content() {
        NewGamePage()
    }
}
