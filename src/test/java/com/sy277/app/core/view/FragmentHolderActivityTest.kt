/*
 * Checks that FragmentHolderActivity.startFragmentInActivity starts nothing for a null caller, and
 * otherwise starts an intent that, once the holder activity is built from it, attaches and shows
 * the very fragment instance passed in. HelloFragment's view is a text view, and it counts
 * onSupportVisible calls, so the test can tell that the fragment was created, drawn and made
 * visible once.
 */
package com.sy277.app.core.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.fragment.SupportFragment

class HelloFragment : SupportFragment() {
    /**
     * Incremented on each onSupportVisible call; the test expects exactly 1 after the holder's
     * setup.
     */
    var visible = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        TextView(inflater.context).apply { text = "hello" }
    override fun onSupportVisible() { visible++ }
}

@RunWith(RobolectricTestRunner::class)
class FragmentHolderActivityTest {
    @Test
    fun showsTheFragmentItIsGiven() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A null caller must start nothing. The next line checks this on from's queue, which
        // nothing else has used yet.
        FragmentHolderActivity.startFragmentInActivity(null, HelloFragment())
        assertNull(shadowOf(from).nextStartedActivity)
        val fragment = HelloFragment()
        FragmentHolderActivity.startFragmentInActivity(from, fragment)
        // Building the holder from the queued intent is what attaches the fragment. assertSame
        // then requires the instance passed in, not an equal one, to be the one bound to the new
        // activity.
        val a = Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertSame(a, fragment._mActivity)
        assertEquals("hello", (fragment.view as TextView).text)
        assertEquals(1, fragment.visible)
    }
}
