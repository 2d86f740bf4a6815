/*
 * Shows a fragment in its own activity by passing it through a static map. startFragmentInActivity
 * stores the fragment under a new integer key and puts only that key in the intent. onCreate
 * removes the fragment by that key and places it in a FrameLayout. Each key can be taken only
 * once, so an intent that arrives after its entry is gone finishes the activity.
 */
package com.sy277.app.core.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.sy277.app.R
import ui.fragment.SupportActivity
import ui.fragment.SupportFragment

/** Hosts one SupportFragment in its own activity. */
class FragmentHolderActivity : SupportActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_holder })
        // On recreation the fragment manager restores the fragment itself, so the map is not read
        // again.
        if (savedInstanceState != null) return
        val fragment = pending.remove(intent.getIntExtra(KEY, -1))
        if (fragment == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragment_holder, fragment).commit()
    }

    companion object {
        private const val KEY = "fragment_key"
        private val pending = HashMap<Int, SupportFragment>()
        private var next = 0

        /** Starts [fragment] in a new FragmentHolderActivity; with no context or fragment nothing starts. */
        @JvmStatic
        fun startFragmentInActivity(context: Context?, fragment: SupportFragment?) {
            if (context == null || fragment == null) return
            val key = next++
            pending[key] = fragment
            val intent = Intent(context, FragmentHolderActivity::class.java).putExtra(KEY, key)
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
