/*
 * Hosts the VIP screens in one activity. Content builds a navigation graph that starts at PageVip,
 * and each of its four routes passes through ChecLoginRoute. A logged-in user sees the page.
 * Otherwise the route pops itself with AppNav.back and opens the login fragment in a holder
 * activity. The companion's jump starts the activity from any non-null context.
 */
package com.sy277.v31.vip

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.composable

import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.jp.getVipColor1
import com.sy277.v27.BaseJPActivity
import com.sy277.v31.route.AppNav
import com.sy277.v31.route.NavigationEffect

class JPVipActivity : BaseJPActivity() {
    override val dark: Boolean = true
    override val color: Color = getVipColor1()

    @Composable
    override fun Content() {
        VipRoute()
    }

    @Composable
    fun VipRoute() {
        // Each page is wrapped on its own, so the login check runs again on whichever route is
        // composed.
        NavigationEffect(startDestination = PageVip.route) {
            composable(PageVip.route) { ChecLoginRoute { Vip() } }
            composable(PageVipRule.route) { ChecLoginRoute { VipRule() } }
            composable(PageVipCoupon.route) { ChecLoginRoute { VipCoupon() } }
            composable(PageVipRecord.route) { ChecLoginRoute { VipRecord() } }
        }
    }

    @Composable
    fun ChecLoginRoute(
        page: @Composable () -> Unit
    ) {
        if (UserInfoModel.getInstance().isLogined) {
            page()
        } else {
            // Not logged in: leave this page and open the login screen, once for this route
            LaunchedEffect(Unit) {
                // The guarded route is popped first, so it is not left on the stack behind the
                // login screen.
                AppNav.back()
                FragmentHolderActivity.startFragmentInActivity(this@JPVipActivity, LoginFragment.newObj())
            }
        }
    }

    companion object {
        fun jump(context: Context?) {
            context?.startActivity(Intent(context, JPVipActivity::class.java))
        }

        var activity: JPVipActivity? = null
    }
}
