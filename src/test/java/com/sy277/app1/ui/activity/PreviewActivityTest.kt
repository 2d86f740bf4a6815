/*
 * Checks PreviewActivity.launch. A list with a start position opens a pager with one page per URL
 * at that position, and back finishes the page; a blank single URL or an empty list starts
 * nothing.
 */
package com.sy277.app1.ui.activity

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sy277.app.R
import com.sy277.app.databinding.ActivityPreviewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreviewActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun listOpensAtStartPositionAndBackFinishes() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Position 2 is the last of three URLs, so the pager must open at its end.
        PreviewActivity.launch(from, arrayListOf("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"), 2)
        val intent = shadowOf(from).nextStartedActivity
        val a = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        // Binding onto the built page's content gives typed access to the pager.
        val vb = ActivityPreviewBinding.bind(a.content)
        assertEquals(3, vb.vp.adapter!!.itemCount)
        assertEquals(2, vb.vp.currentItem)
        a.findViewById<android.view.View>(R.id.iBtnBack)!!.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun blankUrlOrEmptyListStartsNothing() {
        // Launched from the application, so its shadow queue is checked; neither call may queue an
        // intent.
        PreviewActivity.launch(app, " ")
        PreviewActivity.launch(app, arrayListOf(), 0)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
