package com.sy277.v31.route

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

/**
 * The navigation of the page graph now shown by [NavigationEffect].
 */
object AppNav {
    var nav: NavHostController? = null
    private var dispatcher: OnBackPressedDispatcher? = null

    /** Back one page; on the first page the activity closes. */
    fun back() {
        dispatcher?.onBackPressed()
    }

    fun to(route: String) {
        nav?.navigate(route)
    }

    @Composable
    internal fun bind(nav: NavHostController) {
        this.nav = nav
        dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    }
}

/**
 * A page graph starting at [startDestination], its controller held by [AppNav].
 */
@Composable
fun NavigationEffect(startDestination: String, builder: NavGraphBuilder.() -> Unit) {
    val nav = rememberNavController()
    AppNav.bind(nav)
    NavHost(nav, startDestination, builder = builder)
}
