/*
 * Inflates each listed view binding with a themed inflater, so that a layout and its generated
 * binding that no longer agree fail here. Each class's static inflate(LayoutInflater) is found by
 * reflection and invoked, and the root must be non-null.
 */
package com.sy277.app.databinding

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.sy277.app.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    /** bind() throws when a view is missing or of another class than the binding's field. */
    @Test
    fun everyBindingInflatesItsLayout() {
        // AppTheme is applied so theme attributes referenced by the layouts resolve during
        // inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))
        listOf(
            ActivityMainBinding::class.java, BtGameListBinding::class.java, FragmentCertificationBinding::class.java, FragmentMeBinding::class.java, DExchangeDuoSucceedBinding::class.java, DExchangeFailedBinding::class.java,
            CloudItemTitleBinding::class.java, ItemBoutiqueGameListBinding::class.java,
        ).forEach {
            // Null receiver because inflate is static. Failures inside bind() come out wrapped in
            // InvocationTargetException.
            val b = it.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            assertNotNull(it.simpleName, b.root)
        }
    }
}
