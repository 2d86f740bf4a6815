/*
 * Tests the "me" tab of MainActivity against the stub server. Setup sets the bottom navigation
 * index before launch, turns Wi-Fi off and launches through ActivityScenario. signIn logs in
 * through the API directly, fills UserInfoModel, then pauses and resumes the activity. open clicks
 * a view and resolves which page it started, looking inside FragmentHolderActivity for its first
 * fragment. exchange types a code, clicks exchange and polls for a newly shown dialog. The tests
 * cover the header texts, where each row leads, and the exchange dialogs for a blank, a first, a
 * single-reward and a reused code.
 */
package com.sy277.app.core.view.main

import androidx.test.core.app.ApplicationProvider
import android.net.wifi.WifiManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.sy277.app.MainActivity
import com.sy277.app.R
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.community.integral.CommunityIntegralMallFragment
import com.sy277.app.core.view.community.task.NewTaskDailyFragment
import com.sy277.app.core.view.coupon.CouponFragment
import com.sy277.app.core.view.game.GameDownloadManagerFragment
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.core.view.user.CertificationFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.jp.page.fuli.JPFuliActivity
import com.sy277.jp.page.pay.JPPayActivity
import com.sy277.jp.page.plus.JPPlusActivity
import com.sy277.stub.ApiServer
import com.sy277.v26.widget.BottomNavigationLayout
import com.sy277.v27.JPAccountActivity
import com.sy277.v31.vip.JPVipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    private lateinit var server: ApiServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var a: MainActivity

    @Before
    fun openMyPage() {
        server = ApiServer.start()
        Api.url = server.url
        UserInfoModel.getInstance().logout()
        // Set before launch so MainActivity opens on the tab whose views the tests read.
        BottomNavigationLayout.index.value = 4
        // the download helper's Wi-Fi check would reach the network: this machine has no Wi-Fi
        (ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // onActivity runs synchronously, so a is set before the next line; the views are looked up
        // through it.
        scenario.onActivity { a = it }
        // Runs the work posted during launch so the page has drawn before the first assertion.
        ShadowLooper.idleMainLooper()
    }

    @After
    fun stopServer() = server.stop()

    private fun signIn() {
        // Uses the same stub account as the login tests; vo.data is handed to the model as the
        // signed-in user.
        val vo = Api.call(mapOf("api" to "login", "username" to "player1", "password" to "pass1001"), UserInfoVo::class.java)
        UserInfoModel.getInstance().login(vo.data)
        // From RESUMED this first pauses, then resumes, so code that runs on resume sees the new
        // user.
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
    }

    private fun text(id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    /**
     * Each call consumes one started intent. If the click starts nothing, assigning the null
     * intent to the non-null Intent type throws.
     */
    private fun open(id: Int): Class<*> {
        a.findViewById<View>(id)!!.performClick()
        val intent: Intent = shadowOf(a).nextStartedActivity
        val name = intent.component!!.className
        // Plain activities are identified by their class name; only holder intents are built to
        // read their fragment.
        if (name != FragmentHolderActivity::class.java.name) return Class.forName(name)
        return Robolectric.buildActivity(FragmentHolderActivity::class.java, intent).setup().get().supportFragmentManager.fragments[0].javaClass
    }

    @Test
    fun showsTheUserAndRowsOpenTheirPages() {
        // Signed out, the header reads 点击登录 and the user row leads to LoginFragment; after sign-in
        // the same row leads to JPAccountActivity.
        assertEquals("点击登录", text(R.id.tvNickname))
        assertEquals(LoginFragment::class.java, open(R.id.vUserAction))
        signIn()
        assertEquals("小鱼玩家", text(R.id.tvNickname))
        assertEquals("账号：player1", text(R.id.tvUsername))
        // The row's resource entry name is the assertion message, so a failure names the row. The
        // clicks run in map order, each reading its own intent.
        mapOf(
            R.id.vUserAction to JPAccountActivity::class.java, R.id.ivSetting to JPAccountActivity::class.java,
            R.id.vPlus to JPPlusActivity::class.java, R.id.tvVipCardAction to JPVipActivity::class.java,
            R.id.vWelfare to JPFuliActivity::class.java, R.id.vRecharge to JPPayActivity::class.java,
            R.id.vMid to CouponFragment::class.java, R.id.vRight to CommunityIntegralMallFragment::class.java,
            R.id.tvTask to NewTaskDailyFragment::class.java, R.id.tvDownload to GameDownloadManagerFragment::class.java,
            R.id.tvReal to CertificationFragment::class.java,
        ).forEach { (id, page) -> assertEquals(a.resources.getResourceEntryName(id), page, open(id)) }
    }

    /**
     * Remembers the dialog already showing so that only a new one counts. It tries up to 100
     * rounds of idling plus 20 ms sleep (about 2 s) and returns null if no new dialog appears.
     */
    private fun exchange(code: String): android.app.Dialog? {
        val last = ShadowDialog.getLatestDialog()
        a.findViewById<EditText>(R.id.etExchange)!!.setText(code)
        a.findViewById<View>(R.id.tvExchange)!!.performClick()
        repeat(100) {
            ShadowLooper.idleMainLooper()
            // Identity comparison: the stored dialog must not be mistaken for a new one.
            ShadowDialog.getLatestDialog()?.takeIf { it !== last }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun exchangeCodeShowsItsRewardsOrTheFailedDialog() {
        // A code of only a space counts as empty: no dialog opens, only a toast.
        assertEquals(null, exchange(" "))
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast())
        signIn()
        // GIFT277 yields three rewards in the stub, shown in tv1 to tv3 in this order.
        val ok = exchange("GIFT277")!!
        assertEquals(listOf("积分 ×100", "5元代金券", "VIP体验卡 3天"), listOf(R.id.tv1, R.id.tv2, R.id.tv3).map { ok.findViewById<TextView>(it)!!.text.toString() })
        ok.findViewById<View>(R.id.iBtnClose)!!.performClick()
        assertFalse(ok.isShowing)
        // A single-reward code shows only the first row, with the other two GONE.
        val one = exchange("welcome")!!
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(R.id.tr1, R.id.tr2, R.id.tr3).map { one.findViewById<View>(it)!!.visibility })
        // Reusing GIFT277 gives the failed dialog, which has no tr1 row at all, plus the server's
        // message as a toast.
        val failed = exchange("GIFT277")!!
        assertEquals(null, failed.findViewById<View>(R.id.tr1))
        assertEquals("兑换码已使用", ShadowToast.getTextOfLatestToast())
    }
}
