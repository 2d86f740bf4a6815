/*
 * Keeps one connectivity receiver per context in a static map. Registering a context that is
 * already in the map does nothing. Unregistering removes and unregisters the receiver only when
 * one is present. Each broadcast only logs whether an active network exists.
 */
package com.sy277.app.core.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import androidx.core.content.ContextCompat

/** A connectivity receiver per activity: registered on start, unregistered on destroy. */
class NetStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        Log.d("NetStateReceiver", "network: ${cm.activeNetwork != null}")
    }

    companion object {
        private val receivers = HashMap<Context, NetStateReceiver>()

        @Suppress("DEPRECATION")
        @JvmStatic
        fun registerNetworkStateReceiver(context: Context) {
            // Keyed by the context object, so register and unregister must be given the same
            // instance.
            if (receivers.containsKey(context)) return
            val receiver = NetStateReceiver()
            receivers[context] = receiver
            // RECEIVER_NOT_EXPORTED blocks broadcasts from other apps, while the system's
            // connectivity broadcast still arrives.
            ContextCompat.registerReceiver(
                context, receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        @JvmStatic
        fun unRegisterNetworkStateReceiver(context: Context) {
            receivers.remove(context)?.let { context.unregisterReceiver(it) }
        }
    }
}
