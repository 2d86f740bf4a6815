/*
 * Opens the bind-card screen: the activity's Compose content is only BindNewCardScreen, and launch
 * starts it from any activity.
 */
package com.sy277.jp.page.bank

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.sy277.v27.BaseJPActivity

/** Binds a new card by paying with it (BindNewCardScreen). */
class JPBindNewCardActivity : BaseJPActivity() {

    companion object {
        /**
         * Set in each onCreate and not cleared in this class, so it holds the last instance
         * created. Reading it before any onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var activity: JPBindNewCardActivity

        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, JPBindNewCardActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
    }

    @Composable
    override fun Content() {
        BindNewCardScreen()
    }
}
