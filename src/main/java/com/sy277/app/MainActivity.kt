/*
 * Sets up the one-key download helper, shows the tab the bottom bar picks, and asks the server for
 * the bar's theme. Each tab fragment is made once, tagged with its index, and afterwards only
 * shown or hidden, so its state survives switching.
 */
package com.sy277.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.splash.SplashVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.view.main.BtGameListFragment
import com.sy277.app.core.view.main.MeFragment
import com.sy277.app.databinding.ActivityMainBinding
import com.sy277.jp.page.pay.JPPayActivity
import com.sy277.v21.ui.NewFindGameCenterFragment
import com.sy277.v26.widget.BottomNavigationLayout
import com.sy277.v24.OneKeyDownloadHelper
import com.sy277.v28.milu.MiLuFragment
import ui.fragment.SupportActivity

/** The main screen: the bottom bar switches the five tabs in fl_container; tab 3 opens the pay page. */
class MainActivity : SupportActivity() {
    lateinit var vb: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OneKeyDownloadHelper.init()
        vb = ActivityMainBinding.inflate(layoutInflater)
        setContentView(vb.root)
        vb.bnl.cb = BottomNavigationLayout.OnPageChangeListener { showPage(it) }
        // The first tab shown is the bar's current index, so the page and the bar agree.
        showPage(BottomNavigationLayout.index.value)
        BaseRepository().request(mapOf("api" to "get_app_style"), SplashVo.AppStyleVo::class.java, object : OnBaseCallback<SplashVo.AppStyleVo>() {
            override fun onSuccess(data: SplashVo.AppStyleVo?) {
                // onSuccess with no data leaves the current bottom theme in place.
                data?.data?.let { BottomNavigationLayout.bottomTheme.value = it }
            }
        })
    }

    private fun showPage(page: Int) {
        // Page 3 adds no fragment: the pay activity opens and the tab shown before stays as it
        // was.
        if (page == 3) {
            JPPayActivity.launch(this)
            return
        }
        val fm = supportFragmentManager
        val t = fm.beginTransaction()
        // All fragments are hidden, then only the chosen one is shown, in one transaction
        // committed at once. For example, going from page 0 to page 2 hides tab0 and adds tab2 on
        // its first visit.
        fm.fragments.forEach { t.hide(it) }
        val f = fm.findFragmentByTag("tab$page") ?: newPage(page).also { t.add(R.id.fl_container, it, "tab$page") }
        t.show(f).commitNow()
    }

    private fun newPage(page: Int): Fragment = when (page) {
        0 -> MiLuFragment()
        1 -> NewFindGameCenterFragment()
        // Page 4, like any other index not listed, gives MeFragment.
        2 -> BtGameListFragment()
        else -> MeFragment()
    }
}
