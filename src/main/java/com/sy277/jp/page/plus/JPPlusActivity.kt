/*
 * Hosts the dark, black1-colored plus screen and exposes itself through the companion's activity
 * field so other code can open the record-list dialog. The shared freshKey counter rises on every
 * resume that follows a pause, which lets the Compose content reload after returning from the
 * background.
 */
package com.sy277.jp.page.plus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.Color
import com.sy277.app1.core.view.dlg.PlusDialogHelper
import com.sy277.app1.model.plus.PlusRecordDataVo
import com.sy277.jp.black1
import com.sy277.v27.BaseJPActivity

class JPPlusActivity : BaseJPActivity() {

    override val color: Color
        get() = black1

    override val dark: Boolean
        get() = true

    companion object {
        fun jump(context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, JPPlusActivity::class.java))
            }
        }

        // Bumped when the screen comes back from the background so it reloads.
        val freshKey: MutableIntState = mutableIntStateOf(0)
        var activity: JPPlusActivity? = null
    }

    @Composable
    override fun Content() {
        PlusScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept for callers of showRecordList; onDestroy clears it only while it still points at
        // this instance.
        activity = this
    }

    fun showRecordList(list: MutableList<PlusRecordDataVo?>) {
        PlusDialogHelper().showPlusRecord(this, list)
    }

    override fun onPause() {
        super.onPause()
        isPauseFlag = true
    }

    /**
     * Set on the first pause and never cleared, so every later resume bumps freshKey while the
     * resume right after creation does not.
     */
    private var isPauseFlag = false
    override fun onResume() {
        super.onResume()
        if (isPauseFlag) {
            freshKey.intValue++
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // a destroyed screen is not kept; a newer one shown since keeps its place
        if (activity == this) activity = null
    }
}
